package com.prisario.appwall.loader;

import android.content.Context;

import com.prisario.appwall.AppWallRequestParams;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.migration.GiftMigration;

import java.util.List;

class LocalLoadTask extends Thread {

	final Context context;
	final GiftLoader loader;
	final AppWallRequestParams listener;

	LocalLoadTask(GiftLoader loader, Context context, AppWallRequestParams listener) {
		this.loader = loader;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void run() {
		GiftMigration.migrate(context, listener);
		LocalGiftSource source = new LocalGiftSource();
		List<GiftEntity> gifts = source.loadGifts(context, listener);
		loader.deliverResult(GiftLoader.LOCAL, gifts);
	}
}
