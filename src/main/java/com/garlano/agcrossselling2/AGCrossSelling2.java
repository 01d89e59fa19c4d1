/*
 * Reports app sessions to a remote cross-selling server and keeps a random device id. start saves
 * the application context, app id and store in static fields, may queue a GCM registration, then
 * calls hintSession, which queues a report on the worker when enough time has passed since the
 * previous hint. The report carries app id, device id, store and any saved push token as query
 * parameters. Device id, push token and last hint time live in one private SharedPreferences file
 * reached through the saved context, so start must run before the other methods.
 */
package com.garlano.agcrossselling2;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.garlano.agcrossselling2.utils.AGCrossSelling2Utils;
import com.google.android.gms.gcm.GoogleCloudMessaging;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.UUID;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class AGCrossSelling2 {

	public static boolean AGCS2_DEBUG = false;

	public enum AGCrossSelling2Store {
		AGCS2_GOOGLE_STORE
	}

	/**
	 * A single thread runs tasks in submission order, so a registration queued by start ends
	 * before the report queued after it.
	 */
	private static final Executor worker = Executors.newSingleThreadExecutor();
	private static Context context;
	private static int appId;
	private static AGCrossSelling2Store store;

	/**
	 * With push on and a project id, registers before the first hint, whose report carries the token.
	 */
	public static void start(int appId, boolean pushEnabled, AGCrossSelling2Store store, Activity activity, String googleProjectId) {
		context = activity.getApplicationContext();
		AGCrossSelling2.appId = appId;
		AGCrossSelling2.store = store;
		log("start " + appId + ", device " + getOpenUDID());
		if (pushEnabled && googleProjectId != null && !googleProjectId.isEmpty()) {
			worker.execute(() -> {
				try {
					String token = GoogleCloudMessaging.getInstance(context).register(googleProjectId);
					getState().edit().putString("push_token", token).commit();
					log("push token: " + token);
				}
				catch (IOException e) {
					log("push registration: " + e);
				}
			});
		}
		hintSession();
	}

	/**
	 * Synchronized because the caller's thread and the worker both call it; otherwise each could
	 * create its own id on the first run.
	 */
	public static synchronized String getOpenUDID() {
		String udid = getState().getString("udid", null);
		if (udid == null) {
			udid = UUID.randomUUID().toString();
			getState().edit().putString("udid", udid).commit();
		}
		return udid;
	}

	public static String getPushToken() {
		return getState().getString("push_token", null);
	}

	/**
	 * Reports a new session unless the last hint is within AGCS2_MAX_SESSION_INTERVAL.
	 */
	public static synchronized void hintSession() {
		long now = System.currentTimeMillis();
		long lastHint = getState().getLong("last_hint", 0);
		// The hint time is saved even when no report is sent, so the interval counts from the
		// latest hint; the first call ever compares with 0 and reports.
		getState().edit().putLong("last_hint", now).commit();
		if (now - lastHint > AGCrossSelling2Utils.AGCS2_MAX_SESSION_INTERVAL) {
			worker.execute(AGCrossSelling2::sendSessionReport);
		}
	}

	private static void sendSessionReport() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("app_id", appId);
		params.put("udid", getOpenUDID());
		params.put("store", store);
		// A null token adds no key, so the query then has no push_token.
		AGCrossSelling2Utils.putObjectInMapSafely(params, "push_token", getPushToken());
		Uri.Builder report = Uri.parse(AGCrossSelling2Utils.AGCS2_REMOTE_URL).buildUpon();
		for (String key : params.keySet()) {
			report.appendQueryParameter(key, String.valueOf(params.get(key)));
		}
		String url = report.build().toString();
		try {
			log("report " + url + ": " + ((HttpURLConnection) new URL(url).openConnection()).getResponseCode());
		}
		catch (IOException e) {
			// Failures are only logged; last_hint has already moved, so the next report waits for
			// another interval.
			log("report " + url + ": " + e);
		}
	}

	private static SharedPreferences getState() {
		return context.getSharedPreferences(AGCrossSelling2Utils.AGCS2_STATE_FILENAME, Context.MODE_PRIVATE);
	}

	private static void log(String message) {
		if (AGCS2_DEBUG) {
			Log.d("AGCrossSelling2", message);
		}
	}
}
