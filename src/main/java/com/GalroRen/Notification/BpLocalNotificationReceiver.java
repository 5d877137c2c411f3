/*
 * When a scheduled alarm fires, creates the channel if needed, builds a notification titled with
 * the app's label and showing the message extra, and posts it under the ID extra. Posting an ID
 * that is already shown replaces that notification, and tapping it removes it.
 */
package com.GalroRen.Notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Posts the notification that BpLocalNotification scheduled, when its alarm fires.
 */
public class BpLocalNotificationReceiver extends BroadcastReceiver {
	static final String CHANNEL_ID = "BpLocalNotification";

	@Override
	public void onReceive(Context context, Intent intent) {
		CharSequence appName = context.getApplicationInfo().loadLabel(context.getPackageManager());
		NotificationManager manager =
				(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Creating a channel that already exists does not fail, so doing this on every broadcast
		// is harmless.
		manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, appName,
				NotificationManager.IMPORTANCE_DEFAULT));
		Notification notification = new Notification.Builder(context, CHANNEL_ID)
				.setSmallIcon(context.getApplicationInfo().icon)
				.setContentTitle(appName)
				.setContentText(intent.getStringExtra(BpLocalNotification.EXTRA_MESSAGE))
				.setAutoCancel(true)
				.build();
		// A missing ID extra falls back to 0.
		manager.notify(intent.getIntExtra(BpLocalNotification.EXTRA_ID, 0), notification);
	}
}
