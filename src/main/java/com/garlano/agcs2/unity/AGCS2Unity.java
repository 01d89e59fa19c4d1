/*
 * Exposes the cross-selling library to Unity through static calls that forward to AGCrossSelling2.
 */
package com.garlano.agcs2.unity;

import com.garlano.agcrossselling2.AGCrossSelling2;
import com.unity3d.player.UnityPlayer;

public class AGCS2Unity {

	/**
	 * Turns on debug mode, then starts with the Google store and Unity's current activity.
	 */
	public static void start(int appId, String googleProjectId) {
		AGCrossSelling2.AGCS2_DEBUG = true;
		AGCrossSelling2.start(appId, true, AGCrossSelling2.AGCrossSelling2Store.AGCS2_GOOGLE_STORE, UnityPlayer.currentActivity, googleProjectId);
	}

	public static String getOpenUDID() {
		return AGCrossSelling2.getOpenUDID();
	}
	
	public static String getPushToken() {
		return AGCrossSelling2.getPushToken();
	}

	public static void hintSession() {
		AGCrossSelling2.hintSession();
	}

}
