/*
 * Holds shared constants for the cross-selling code (remote endpoint, stored file names, a default
 * JSON matrix, session timeout, intent action name) and static helpers that put values into maps
 * or merge maps while handling null.
 */
package com.garlano.agcrossselling2.utils;

import java.util.AbstractMap;
import java.util.HashMap;

public class AGCrossSelling2Utils {
	
	public static String AGCS2_REMOTE_URL = "http://remote.example/tap/tap.php"; 
	
	public static String AGCS2_MATRIX_FILENAME = "agcs2_matrix";
	public static String AGCS2_USER_INFO_FILENAME = "agcs2_user_info";
	public static String AGCS2_ACTIONS_FILENAME = "agcs2_actions";
	public static String AGCS2_REMOTE_REQUESTS_FILENAME = "agcs2_remote_request";
	public static String AGCS2_STATE_FILENAME = "agcs2_state";	
	
	public static String AGCS2_MATRIX_CURRENT_ID = "5";
	/**
	 * Built at class load by concatenating AGCS2_MATRIX_CURRENT_ID as the "id" value, so the id
	 * field must stay declared above this one.
	 */
	public static String AGCS2_MATRIX_DEFAULT = "{\"mx\":{\"data\":[{\"pi\":{\"a\":1,\"ai\":1,\"at\":1,\"c\":1,\"dm\":1,\"dp\":1,\"dt\":1,\"g\":1,\"i\":1,\"k\":1,\"l\":1,\"lc\":1,\"m\":0,\"mb\":0,\"mt\":0,\"oi\":1,\"ot\":1,\"ou\":1,\"p\":1,\"q\":1,\"s\":1,\"tk\":0,\"to\":1,\"ts\":1,\"u\":1,\"tt\":0},\"pk\":{\"a\":1,\"ai\":0,\"at\":0,\"c\":0,\"dm\":0,\"dp\":0,\"dt\":0,\"g\":1,\"i\":1,\"k\":1,\"l\":0,\"lc\":0,\"m\":0,\"mb\":0,\"mt\":0,\"oi\":0,\"ot\":0,\"ou\":1,\"p\":1,\"q\":0,\"s\":1,\"tk\":1,\"to\":0,\"ts\":1,\"u\":0,\"tt\":0},\"ps\":{\"a\":1,\"ai\":1,\"at\":1,\"c\":1,\"dm\":1,\"dp\":0,\"dt\":1,\"g\":1,\"i\":1,\"k\":1,\"l\":1,\"lc\":1,\"m\":0,\"mb\":0,\"mt\":0,\"oi\":0,\"ot\":0,\"ou\":0,\"p\":1,\"q\":0,\"s\":1,\"tk\":0,\"to\":0,\"ts\":1,\"u\":0,\"tt\":0},\"pt\":{\"a\":1,\"ai\":1,\"at\":1,\"c\":0,\"dm\":0,\"dp\":0,\"dt\":0,\"g\":1,\"i\":1,\"k\":1,\"l\":0,\"lc\":0,\"m\":1,\"mb\":1,\"mt\":1,\"oi\":0,\"ot\":0,\"ou\":0,\"p\":1,\"q\":0,\"s\":1,\"tk\":0,\"to\":0,\"ts\":1,\"u\":0,\"tt\":1},\"pu\":{\"a\":1,\"ai\":1,\"at\":1,\"c\":1,\"dm\":1,\"dp\":0,\"dt\":1,\"g\":1,\"i\":1,\"k\":1,\"l\":1,\"lc\":1,\"m\":0,\"mb\":0,\"mt\":0,\"oi\":1,\"ot\":1,\"ou\":1,\"p\":1,\"q\":1,\"s\":1,\"tk\":1,\"to\":1,\"ts\":1,\"u\":1,\"tt\":0},\"pg\":{\"a\":1,\"ai\":1,\"at\":1,\"c\":1,\"dm\":1,\"dp\":0,\"dt\":1,\"g\":1,\"i\":1,\"k\":1,\"l\":1,\"lc\":1,\"m\":0,\"mb\":0,\"mt\":0,\"oi\":0,\"ot\":0,\"ou\":0,\"p\":1,\"q\":0,\"s\":1,\"tk\":0,\"to\":0,\"ts\":1,\"u\":0,\"gi\":1,\"tt\":0}}],\"id\":" + AGCS2_MATRIX_CURRENT_ID + "}}";
	
	/**
	 * In milliseconds: 1000 * 60 * 15 = 900000, computed as int and widened to long.
	 */
	public static long AGCS2_MAX_SESSION_INTERVAL = 1000 * 60 * 15; // 15 minutes
	
	/**
	 * Lists three of the five file names; the remote requests and state file names are not
	 * included.
	 */
	public static String[] AGCS2_FILENAMES = new String[]{AGCS2_MATRIX_FILENAME, AGCS2_USER_INFO_FILENAME, AGCS2_ACTIONS_FILENAME};
	
	public static String AGCS2_ORIENTATION_CHANGED_INTENT_ACTION_NAME = "agcs2_orientation_changed";
	
	/**
	 * Always writes the key: with a null value the default is stored instead, and that default may
	 * itself be null.
	 */
	public static void putObjectInMapWithDefaultIfNull(AbstractMap<Object, Object> map, String key, Object value, Object defaultValue) {
		if (value != null) {
			map.put(key, value);
		}
		else {
			map.put(key, defaultValue);
		}
	}
	
	/**
	 * A null value is skipped, so any entry already under the key is left unchanged.
	 */
	public static void putObjectInMapSafely(AbstractMap<String, Object> map, String key, Object value) {
		if (value != null) {
			map.put(key, value);
		}
	}
	
	/**
	 * When one map is null the other is returned itself, not a copy; only when both are non-null
	 * is a new HashMap built, with map2 winning on shared keys, e.g. {a=1, b=2} and {b=3} give
	 * {a=1, b=3}.
	 */
	public static AbstractMap<String, Object> combineHashMaps(AbstractMap<String, Object> map1, AbstractMap<String, Object> map2) {
		// When the first map is null, the second one is returned as is
		AbstractMap<String, Object> resultMap = map2;
		if (map1 != null) {
			if (map2 == null) {
				resultMap = map1;
			}
			else if (map1 == null && map2 == null) {
				resultMap = null;
			}
			else {
				resultMap = new HashMap<String, Object>();
				resultMap.putAll(map1);
				resultMap.putAll(map2);
			}
		}
		
		return resultMap;
	}
}
