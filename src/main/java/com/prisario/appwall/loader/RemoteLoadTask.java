/*
 * Thread for one remote load. It passes NetGiftSource's list to deliverResult as REMOTE, which
 * clears the remote busy flag. The list is null when nothing new loaded or the load failed.
 */
package com.prisario.appwall.loader;

import android.content.Context;

import com.prisario.appwall.AppWallRequestParams;
import com.prisario.appwall.GiftEntity;

import java.util.List;

class RemoteLoadTask extends Thread {

	final Context context;
	final GiftLoader loader;
	final AppWallRequestParams params;

	RemoteLoadTask(GiftLoader loader, Context context, AppWallRequestParams params) {
		this.loader = loader;
		this.context = context;
		this.params = params;
	}

	@Override
	public void run() {
		NetGiftSource source = new NetGiftSource();
		List<GiftEntity> gifts = source.loadFromNetwork(context, params);
		loader.deliverResult(GiftLoader.REMOTE, gifts);
	}
}
