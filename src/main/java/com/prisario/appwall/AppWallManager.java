package com.prisario.appwall;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.prisario.appwall.bitmap.AppWallBitmapLoader;
import com.prisario.appwall.data.GiftRepository;
import com.prisario.appwall.loader.GiftLoader;
import com.prisario.appwall.loader.LoadListener;
import com.prisario.appwall.migration.GiftDatabase;
import com.prisario.appwall.migration.GiftSubmittedValues;
import com.prisario.appwall.picker.GiftManager;
import com.prisario.appwall.util.AppWallImagePaths;
import com.lb.library.ActivityTracker;

import java.util.ArrayList;
import java.util.List;

/**
 * The app wall: loads the gifts (local, then remote) into its GiftManager and opens them.
 */
public class AppWallManager implements LoadListener {

	private static final AppWallManager instance = new AppWallManager();

	private final GiftManager giftData = new GiftManager();
	private final GiftRepository repository = new GiftRepository(giftData);
	private final GiftLoader loader = new GiftLoader(this);
	private AppWallSettings settings = new AppWallSettings();
	private AppWallRequestParams params;

	public static AppWallManager getInstance() {
		return instance;
	}

	public void init(Context context, AppWallSettings settings) {
		this.settings = settings;
		params = new AppWallRequestParams();
		ActivityTracker.getInstance().init((Application) context.getApplicationContext());
		loader.loadLocal(ActivityTracker.getInstance().getApplication(), params);
	}

	@Override
	public void onLoadStart(int mode) {
	}

	/** The remote load starts once the local one (and the migration before it) is done. */
	@Override
	public void onLoadFinished(int mode, List<GiftEntity> gifts) {
		if (gifts != null) {
			giftData.replaceGifts(gifts);
			for (GiftEntity gift : giftData.getGifts()) {
				AppWallBitmapLoader.preload(gift.getIconUrl());
				if (gift.getPosterUrl() != null) {
					AppWallBitmapLoader.preload(gift.getPosterUrl());
				}
			}
		}
		if (mode == GiftLoader.LOCAL) {
			loader.loadRemote(ActivityTracker.getInstance().getApplication(), params);
		}
	}

	public AppWallSettings getSettings() {
		return settings;
	}

	public GiftRepository getRepository() {
		return repository;
	}

	public GiftManager getGiftData() {
		return giftData;
	}

	public GiftDatabase getGiftUpdater() {
		return GiftDatabase.getInstance();
	}

	/** The gifts the game lists. */
	public List<GiftEntity> getGiftList() {
		return new ArrayList<GiftEntity>(giftData.getGifts());
	}

	public int getCount() {
		return giftData.getGifts().size();
	}

	/** Opens the gift screen on the first gift, with the next ones below it. */
	public void openAppWall(Activity activity) {
		List<GiftEntity> gifts = getGiftList();
		if (!gifts.isEmpty()) {
			GiftDisplayActivity.show(activity, gifts.get(0), gifts.subList(1, gifts.size()), null);
		}
	}

	/** Opens the gift's store page and saves it as submitted. */
	public void onGiftClick(GiftEntity gift) {
		AppWallImagePaths.openUrl(ActivityTracker.getInstance().getApplication(), "https://play.google.com/store/apps/details?id=" + gift.getPackageName());
		gift.setSubmitted(true);
		GiftDatabase.getInstance().update(gift, new GiftSubmittedValues());
	}
}
