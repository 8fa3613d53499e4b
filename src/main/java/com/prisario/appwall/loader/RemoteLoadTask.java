package com.prisario.appwall.loader;

import android.content.Context;

import com.prisario.appwall.AppWallRequestParams;
import com.prisario.appwall.GiftEntity;

import java.util.List;

class RemoteLoadTask extends Thread {

	final Context context;
	final GiftLoader loader;
	final AppWallRequestParams listener;

	RemoteLoadTask(GiftLoader loader, Context context, AppWallRequestParams listener) {
		this.loader = loader;
		this.context = context;
		this.listener = listener;
	}

	@Override
	public void run() {
		NetGiftSource source = new NetGiftSource();
		List<GiftEntity> gifts = source.loadFromNetwork(context, listener);
		loader.deliverResult(GiftLoader.REMOTE, gifts);
	}
}
