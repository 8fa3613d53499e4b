/*
 * Thread for one local load. It runs GiftMigration, reads through LocalGiftSource, and passes the
 * list (which may be null) to deliverResult as LOCAL, clearing the local busy flag.
 */
package com.prisario.appwall.loader;

import android.content.Context;

import com.prisario.appwall.AppWallRequestParams;
import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.migration.GiftMigration;

import java.util.List;

class LocalLoadTask extends Thread {

	final Context context;
	final GiftLoader loader;
	final AppWallRequestParams params;

	LocalLoadTask(GiftLoader loader, Context context, AppWallRequestParams params) {
		this.loader = loader;
		this.context = context;
		this.params = params;
	}

	@Override
	public void run() {
		// Runs before the version lookup, so the read sees whatever migration leaves behind.
		GiftMigration.migrate(context, params);
		LocalGiftSource source = new LocalGiftSource();
		List<GiftEntity> gifts = source.loadGifts(context, params);
		loader.deliverResult(GiftLoader.LOCAL, gifts);
	}
}
