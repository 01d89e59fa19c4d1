/*
 * Drives the Unity bridge under Robolectric against a loopback server and checks its session
 * reports. The start helper points the remote URL at the server, gives UnityPlayer a built
 * activity, starts the bridge and returns the server's report queue, which the tests poll with
 * timeouts while the worker thread sends.
 */
package com.garlano.agcs2.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.net.Uri;

import com.garlano.agcrossselling2.utils.AGCrossSelling2Utils;
import com.garlano.remote.RemoteServer;
import com.unity3d.player.UnityPlayer;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AGCS2UnityTest {

	// Starts as a game does; returns the reports that the remote server's stand-in receives.
	static BlockingQueue<String> start(int appId, String googleProjectId) throws Exception {
		RemoteServer server = new RemoteServer(AGCrossSelling2Utils.AGCS2_REMOTE_URL);
		// Reports then go to the loopback server on the original URL's path.
		AGCrossSelling2Utils.AGCS2_REMOTE_URL = server.url;
		UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
		AGCS2Unity.start(appId, googleProjectId);
		return server.reports;
	}

	@Test
	public void startReportsASessionPerInterval() throws Exception {
		BlockingQueue<String> reports = start(7, "1234");
		String report = reports.poll(9, TimeUnit.SECONDS);
		// The raw query has no scheme or path, so a leading ? lets Uri parse it as a query.
		Uri sent = Uri.parse("?" + report);
		assertEquals("7", sent.getQueryParameter("app_id"));
		assertEquals(AGCS2Unity.getOpenUDID(), sent.getQueryParameter("udid"));
		assertEquals("AGCS2_GOOGLE_STORE", sent.getQueryParameter("store"));
		assertEquals(AGCS2Unity.getPushToken(), sent.getQueryParameter("push_token"));
		// The stub's token is regid- followed by the project id, hence the contains check.
		assertTrue(AGCS2Unity.getPushToken().contains("1234"));

		AGCS2Unity.hintSession();
		// An immediate second hint is within the interval, so no report arrives within a second.
		assertNull(reports.poll(1, TimeUnit.SECONDS));
		SharedPreferences state = UnityPlayer.currentActivity.getSharedPreferences(AGCrossSelling2Utils.AGCS2_STATE_FILENAME, 0);
		// Backdating the saved hint by 16 minutes makes the next hint exceed the interval; its
		// report equals the first since no parameter has changed.
		state.edit().putLong("last_hint", System.currentTimeMillis() - 16 * 60 * 1000).commit();
		AGCS2Unity.hintSession();
		assertEquals(report, reports.poll(9, TimeUnit.SECONDS));

		// A new install, without a project id.
		state.edit().clear().commit();
		// Clearing the state drops the id and token, so this start creates a new id and, with an
		// empty project id, never registers.
		AGCS2Unity.start(7, "");
		sent = Uri.parse("?" + reports.poll(9, TimeUnit.SECONDS));
		assertEquals(AGCS2Unity.getOpenUDID(), sent.getQueryParameter("udid"));
		assertNull(sent.getQueryParameter("push_token"));
		assertNull(AGCS2Unity.getPushToken());
	}

	// The README's example, outside the normal test run.
	@RunWith(RobolectricTestRunner.class)
	public static class Example {

		@Test
		public void play() throws Exception {
			// System properties appId and googleProjectId override the defaults 1 and 1234.
			start(Integer.getInteger("appId", 1), System.getProperty("googleProjectId", "1234")).poll(9, TimeUnit.SECONDS);
			System.out.println("OpenUDID: " + AGCS2Unity.getOpenUDID() + "\nPush token: " + AGCS2Unity.getPushToken());
			AGCS2Unity.hintSession();
		}
	}
}
