package com.prisario.appwall.data;

import android.content.Context;

/**
 * Keeps, per country, whether its last gift list load succeeded and when.
 */
public class GiftRecordStore {

	public static void record(Context context, String country, boolean success) {
		context.getSharedPreferences("appwall_record", Context.MODE_PRIVATE).edit()
				.putBoolean("success_" + country, success)
				.putLong("time_" + country, System.currentTimeMillis()).apply();
	}
}
