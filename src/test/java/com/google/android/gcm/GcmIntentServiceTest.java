/*
 * Sends GCM broadcasts through the app, runs the service each one starts, and checks that only a
 * plain message with text posts a notification. Each receive call idles the main looper so the
 * receiver runs, takes the service intent it started, calls onHandleIntent directly and checks
 * that the wake lock has been released.
 */
package com.google.android.gcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void onlyMessagesWithTextPostANotification() {
		receive(null, "Hi");
		receive("send_error", "Error");
		receive("deleted_messages", "Deleted");
		// The send error, deleted and textless messages must post nothing, leaving one
		// notification.
		receive(null, null);

		List<Notification> posted = shadowOf(app.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, posted.size());
		Notification notification = posted.get(0);
		assertEquals("Hi", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(app.getPackageManager().getApplicationLabel(app.getApplicationInfo()), notification.extras.getString(Notification.EXTRA_TITLE));
		assertTrue((notification.flags & Notification.FLAG_AUTO_CANCEL) != 0);
	}

	private void receive(String messageType, String text) {
		app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("message_type", messageType).putExtra("message", text));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		// Calling onHandleIntent directly runs the work on the test thread, so the checks after it
		// see its results.
		Robolectric.buildService(GcmIntentService.class, started).create().get().onHandleIntent(started);
		// Each message, whether it notifies or not, must release the wake lock that
		// startWakefulService took.
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
	}
}
