/*
 * Fetches gift data over the network and caches it. First a version config is read, and its
 * intervals and the fetch time are saved. If the version matches the saved one, loading stops
 * there. Otherwise the request's main URL is tried, then its backup, and the parsed gifts and new
 * version are stored in GiftDatabase. The stored rows are then returned. A failure or an unchanged
 * version gives null.
 */
package com.prisario.appwall.loader;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.prisario.adv.config.ClassifyIntervalStore;
import com.prisario.appwall.AppWallRequestParams;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.data.GiftRecordStore;
import com.prisario.appwall.migration.GiftDatabase;
import com.prisario.appwall.util.AppWallImagePaths;
import com.prisario.appwall.util.GiftParser;
import com.prisario.appwall.version.GiftVersion;
import com.lb.library.NetworkHelper;
import com.lb.library.NumberUtils;

import java.util.ArrayList;
import java.util.List;

public class NetGiftSource implements GiftSource {

	/**
	 * The mirror is tried only when the primary gives null. Returns null when both fail.
	 */
	private GiftVersion fetchConfig() {
		String url = "https://primary.example/data/list.xml";
		GiftVersion config = AppWallImagePaths.loadConfig(url);
		if (config == null) {
			url = "http://mirror.example/data/list.xml";
			config = AppWallImagePaths.loadConfig(url);
		}
		return config;
	}

	public List<GiftEntity> loadFromNetwork(Context context, AppWallRequestParams params) {
		boolean connected = NetworkHelper.isConnected(context);
		if (!connected || params == null) {
			if(AppWallImagePaths.DEBUG) Log.i("DataSource", "GiftNetLoader: net disconnected");
			return null;
		}

		GiftVersion config = fetchConfig();
		if (config == null || TextUtils.isEmpty(config.getVersion())) {
			if(AppWallImagePaths.DEBUG) Log.i("DataSource", "GiftNetLoader: getVersion failed");
			return null;
		}
		// These values are saved as soon as a config is read, even when the version is unchanged
		// or the download fails later.
		ClassifyIntervalStore.save(context, config.getClassifyIntervalList());
		GiftPrefs.saveIntervals(config.getInterval(), config.getSubInterval());
		GiftPrefs.saveLastTime(System.currentTimeMillis());

		String localVersion = GiftPrefs.getVersion();
		String version = config.getVersion();
		if (version.equals(localVersion)) {
			if(AppWallImagePaths.DEBUG) Log.i("DataSource", "GiftNetLoader: version not changed");
			return null;
		}

		// the last successful load came from the backup url
		if (NumberUtils.isEqual(GiftPrefs.getLastUrl(), params.getBackupUrl())) {
			params.swapUrls();
		}

		List<GiftEntity> gifts = new ArrayList<GiftEntity>();
		// The backup is tried only when the main URL gives no text or no gifts. Since loadFromUrl
		// appends only on success, lists from the two URLs are never mixed.
		if (!loadFromUrl(context, gifts, params.getUrl(), params.getCountry(), params.getCategory(), version)) {
			loadFromUrl(context, gifts, params.getBackupUrl(), params.getBackupCountry(), params.getCategory(), version);
		}

		if (gifts.isEmpty()) {
			return null;
		}

		GiftDatabase db = GiftDatabase.getInstance();
		// Gifts are saved before the version, so the version is never recorded ahead of its data.
		db.saveGifts(gifts, false);
		GiftPrefs.saveVersion(version);

		return GiftDatabase.getInstance().queryGifts(context, version);
	}

	/**
	 * Downloads and parses one list. Only a non-empty parse appends to result, saves url as
	 * lastUrl, records success for country, and returns true.
	 */
	public boolean loadFromUrl(Context context, List<GiftEntity> result, String url, String country, String category, String version) {
		String xml = AppWallImagePaths.loadText(url);
		if (xml == null) {
			return false;
		}
		List<GiftEntity> gifts = GiftParser.parse(xml, country, category, version);
		if (gifts == null || gifts.isEmpty()) {
			return false;
		}
		result.addAll(gifts);
		GiftPrefs.saveLastUrl(url);
		GiftRecordStore.record(context, country, true);
		return true;
	}
}
