/*
 * Posts local-notification set and cancel requests onto the main activity's UI thread, where
 * BpLocalNotification carries them out. Each call returns before the request runs.
 */
package com.GalroRen.JNI;

import com.BPApp.MainActivity.MainActivity;
import com.GalroRen.Notification.BpLocalNotification;

public class BpNotification {
	/**
	 * The parameters are final so the anonymous Runnable can capture them.
	 */
	private static void LocalNotification_Set(final int notificationID, final int delaySecond, final String strMessage) {
		
		MainActivity.GetInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BpLocalNotification.GetInstance().LocalNotification_Set(notificationID, delaySecond, strMessage);
							}
		});
	
	}
	
	private static void LocalNotification_Cancel(final int notificationID) {
		MainActivity.GetInstance().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				BpLocalNotification.GetInstance().LocalNotification_Cancel(notificationID);
							}
		});
		
	}
}
