/*
 * Keeps the loader's persisted state in the "appwall_gift" preferences of the application from
 * ActivityTracker: check intervals, the last fetch time, the URL that last gave gifts, and the
 * stored data version. With no application, every getter returns its default ("", 0 or false) and
 * every setter does nothing. Writes use apply(), so later reads in the same process see them at
 * once.
 */
package com.prisario.appwall.loader;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;

import com.lb.library.ActivityTracker;

public class GiftPrefs {

	public static long getInterval(long defaultValue) {
		SharedPreferences prefs = getPreferences();
		return prefs != null ? prefs.getLong("interval", defaultValue) : defaultValue;
	}

	public static String getLastUrl() {
		SharedPreferences prefs = getPreferences();
		return prefs != null ? prefs.getString("lastUrl", "") : "";
	}

	/**
	 * Both intervals go in one edit, so they are applied together.
	 */
	public static void saveIntervals(long interval, long subInterval) {
		SharedPreferences prefs = getPreferences();
		if (prefs != null) {
			prefs.edit().putLong("interval", interval).putLong("subInterval", subInterval).apply();
		}
	}

	public static void saveLastUrl(String lastUrl) {
		SharedPreferences prefs = getPreferences();
		if (prefs != null) {
			prefs.edit().putString("lastUrl", lastUrl).apply();
		}
	}

	public static long getLastTime() {
		SharedPreferences prefs = getPreferences();
		return prefs != null ? prefs.getLong("lastTime", 0) : 0;
	}

	public static long getSubInterval(long defaultValue) {
		SharedPreferences prefs = getPreferences();
		return prefs != null ? prefs.getLong("subInterval", defaultValue) : defaultValue;
	}

	public static void saveVersion(String version) {
		SharedPreferences prefs = getPreferences();
		if (prefs != null) {
			prefs.edit().putString("version", version).apply();
		}
	}

	public static void saveLastTime(long lastTime) {
		SharedPreferences prefs = getPreferences();
		if (prefs != null) {
			prefs.edit().putLong("lastTime", lastTime).apply();
		}
	}

	/**
	 * Defaults to true once preferences exist but returns false with no application. Nothing in
	 * this class writes the key.
	 */
	public static boolean isMigrated() {
		SharedPreferences prefs = getPreferences();
		return prefs != null ? prefs.getBoolean("migration", true) : false;
	}

	/**
	 * Looks up the preferences under a static lock on each call. It returns null until
	 * ActivityTracker has an application, so every caller checks for null.
	 */
	public static SharedPreferences getPreferences() {
		synchronized (lock) {
			ContextWrapper application = ActivityTracker.getInstance().getApplication();
			return (application != null ? application.getSharedPreferences("appwall_gift", Context.MODE_PRIVATE)
					: null);
		}
	}

	public static String getVersion() {
		SharedPreferences prefs = getPreferences();
		return prefs != null ? prefs.getString("version", "") : "";
	}

	private static final Object lock = new Object();
}
