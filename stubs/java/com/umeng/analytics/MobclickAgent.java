package com.umeng.analytics;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the Umeng analytics SDK (analytics is not rebuilt): events are dropped, and the
 * online configuration is read from the Java system properties (e.g. redrict=true,
 * server=http://127.0.0.1:PORT/ point the app at the server replacement).
 */
public class MobclickAgent {

	public static void updateOnlineConfig(Context context) {
	}

	/** The online setting key: here the Java system property of that name, or null. */
	public static String getConfigParams(Context context, String key) {
		// An unset key gives null here, where Umeng gives an empty string.
		return System.getProperty(key);
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onEventDuration(Context context, String eventId, Map<String, String> map, long duration) {
	}
}
