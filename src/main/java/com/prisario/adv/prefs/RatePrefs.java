/*
 * Static reads and writes of the private preferences file "adv_rate", each opened through prefs. A
 * missing key reads as 0 or false.
 */
package com.prisario.adv.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Launch count, rate-dialog count and the rated flag.
 */
public class RatePrefs {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("adv_rate", Context.MODE_PRIVATE);
	}

	public static int getLaunchCount(Context context) {
		return prefs(context).getInt("launch_count", 0);
	}

	public static void setLaunchCount(Context context, int count) {
		// apply writes to disk later, but the in-memory value changes at once, so a read right
		// after sees the new count.
		prefs(context).edit().putInt("launch_count", count).apply();
	}

	public static int getRateDialogCount(Context context) {
		return prefs(context).getInt("rate_dialog_count", 0);
	}

	public static void setRateDialogCount(Context context, int count) {
		prefs(context).edit().putInt("rate_dialog_count", count).apply();
	}

	public static void setRated(Context context, boolean rated) {
		prefs(context).edit().putBoolean("rated", rated).apply();
	}

	/**
	 * The rate dialog is due until the user has rated.
	 */
	public static boolean isRateDue(Context context) {
		// rated defaults to false, so on a fresh install the dialog is due.
		return !prefs(context).getBoolean("rated", false);
	}
}
