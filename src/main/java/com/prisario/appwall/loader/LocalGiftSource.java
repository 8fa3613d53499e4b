/*
 * Reads cached gifts from GiftDatabase for the version saved in GiftPrefs. It returns null without
 * touching the database when no version is saved.
 */
package com.prisario.appwall.loader;

import android.content.Context;
import android.text.TextUtils;

import com.prisario.appwall.AppWallRequestParams;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.migration.GiftDatabase;

import java.util.List;

public class LocalGiftSource implements GiftSource {

	public List<GiftEntity> loadGifts(Context context, AppWallRequestParams params) {
		String version = GiftPrefs.getVersion();
		if (!TextUtils.isEmpty(version)) {
			GiftDatabase db = GiftDatabase.getInstance();
			return db.queryGifts(context, version);
		}
		return null;
	}
}
