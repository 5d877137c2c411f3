/*
 * Schedules one-shot wake-up alarms whose PendingIntent broadcasts to BpLocalNotificationReceiver
 * with the ID and message as extras. The notification ID doubles as the PendingIntent request
 * code, so setting the same ID again replaces the earlier alarm and its message. Cancel rebuilds a
 * matching PendingIntent to drop the alarm, and also removes a notification already on screen. The
 * lazily created singleton borrows MainActivity's static instance as its context, so it needs that
 * activity to exist.
 */
package com.GalroRen.Notification;

import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.BPApp.MainActivity.MainActivity;

/**
 * Schedules local notifications with the AlarmManager; BpLocalNotificationReceiver shows them
 * when the alarm fires.
 */
public class BpLocalNotification {
	static final String EXTRA_ID = "NotificationID";
	static final String EXTRA_MESSAGE = "Message";

	private static BpLocalNotification m_BpLocalNotification = null;

	public static BpLocalNotification GetInstance() {
		if (m_BpLocalNotification == null) {
			m_BpLocalNotification = new BpLocalNotification();
		}
		return m_BpLocalNotification;
	}

	/**
	 * Multiplying by 1000L keeps the sum in long; a delay of 3,000,000 seconds is 3,000,000,000
	 * ms, which would overflow int.
	 */
	public void LocalNotification_Set(int notificationID, int delaySecond, String strMessage) {
		GetAlarmManager().set(AlarmManager.RTC_WAKEUP,
				System.currentTimeMillis() + delaySecond * 1000L,
				GetPendingIntent(notificationID, strMessage));
	}

	public void LocalNotification_Cancel(int notificationID) {
		// The alarm matches on the request code and the receiver, not on the message.
		GetAlarmManager().cancel(GetPendingIntent(notificationID, null));
		((NotificationManager) MainActivity.GetInstance().getSystemService(
				Context.NOTIFICATION_SERVICE)).cancel(notificationID);
	}

	private AlarmManager GetAlarmManager() {
		return (AlarmManager) MainActivity.GetInstance().getSystemService(Context.ALARM_SERVICE);
	}

	private PendingIntent GetPendingIntent(int notificationID, String strMessage) {
		Context context = MainActivity.GetInstance();
		Intent intent = new Intent(context, BpLocalNotificationReceiver.class);
		intent.putExtra(EXTRA_ID, notificationID);
		intent.putExtra(EXTRA_MESSAGE, strMessage);
		// FLAG_UPDATE_CURRENT rewrites the extras of a matching existing intent, so a second Set
		// for ID 1 carries its new message; Android 12 and later require a mutability flag such as
		// FLAG_IMMUTABLE.
		return PendingIntent.getBroadcast(context, notificationID, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
	}
}
