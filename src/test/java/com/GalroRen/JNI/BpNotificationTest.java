/*
 * Calls BpNotification's private static methods by reflection, as the engine would. It fires
 * alarms through Robolectric's shadow AlarmManager and reads the results from the shadow
 * NotificationManager. This checks that each ID keeps its own message and that cancelling removes
 * both scheduled and shown notifications.
 */
package com.GalroRen.JNI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.BPApp.MainActivity.RunningApp;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Method;

public class BpNotificationTest extends RunningApp {

	/** Calls BpNotification's private static as the engine does through JNI. */
	private static void Engine(String name, Class<?>[] types, Object... args) throws Exception {
		Method method = BpNotification.class.getDeclaredMethod(name, types);
		method.setAccessible(true);
		method.invoke(null, args);
	}

	private static void Set(int id, int delaySecond, String message) throws Exception {
		Engine("LocalNotification_Set", new Class<?>[] {int.class, int.class, String.class}, id, delaySecond, message);
	}

	private ShadowAlarmManager Alarms() {
		return shadowOf((AlarmManager) m_Activity.getSystemService(Context.ALARM_SERVICE));
	}

	private NotificationManager Notifications() {
		return (NotificationManager) m_Activity.getSystemService(Context.NOTIFICATION_SERVICE);
	}

	/** Fires the next alarm as the device would when its time comes. */
	private void FireNextAlarm() throws Exception {
		// getNextScheduledAlarm removes the earliest alarm; send broadcasts its intent, and the
		// idle delivers it to the receiver.
		Alarms().getNextScheduledAlarm().operation.send();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void EachNotificationShowsItsMessageWhenItsAlarmFires() throws Exception {
		long now = System.currentTimeMillis();
		Set(7, 60, "Your energy is full");
		Set(8, 10, "A gift arrived");
		// The 10-second alarm for ID 8 is due before the 60-second one for ID 7, so it fires
		// first.
		assertTrue(Alarms().peekNextScheduledAlarm().getTriggerAtMs() >= now + 10000);

		FireNextAlarm();
		Notification gift = shadowOf(Notifications()).getNotification(8);
		assertEquals("A gift arrived", shadowOf(gift).getContentText().toString());
		// The title is the app's label.
		assertEquals("BPApp", shadowOf(gift).getContentTitle().toString());
		// ID 7's alarm has not fired yet, so nothing is shown for it.
		assertNull(shadowOf(Notifications()).getNotification(7));

		FireNextAlarm();
		assertEquals("Your energy is full", shadowOf(shadowOf(Notifications()).getNotification(7)).getContentText().toString());
	}

	@Test
	public void CancelRemovesScheduledAndShownNotifications() throws Exception {
		Set(1, 5, "shown");
		FireNextAlarm();
		assertEquals(1, shadowOf(Notifications()).size());
		// ID 1 is already on screen and now gets a new alarm too; cancelling ID 1 must remove
		// both.
		Set(1, 5, "again");
		Set(2, 5, "scheduled");
		Engine("LocalNotification_Cancel", new Class<?>[] {int.class}, 1);
		Engine("LocalNotification_Cancel", new Class<?>[] {int.class}, 2);
		// No alarm is left for either ID.
		assertNull(Alarms().peekNextScheduledAlarm());
		assertEquals(0, shadowOf(Notifications()).size());
	}
}
