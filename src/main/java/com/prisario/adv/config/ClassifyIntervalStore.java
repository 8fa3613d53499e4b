/*
 * Writes classify intervals to the private preferences file "adv_classify_interval", replacing its
 * whole content on each save.
 */
package com.prisario.adv.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.prisario.adv.request.ClassifyInterval;

import java.util.List;

/**
 * Keeps the latest per-classify intervals in preferences, one long per classify.
 */
public class ClassifyIntervalStore {

	public static void save(Context context, List<ClassifyInterval> list) {
		// clear() drops classifies missing from the new list; a classify listed twice keeps its
		// last interval.
		SharedPreferences.Editor editor = context.getSharedPreferences("adv_classify_interval", Context.MODE_PRIVATE).edit().clear();
		for (ClassifyInterval item : list) {
			editor.putLong(item.getClassify(), item.getInterval());
		}
		editor.apply();
	}
}
