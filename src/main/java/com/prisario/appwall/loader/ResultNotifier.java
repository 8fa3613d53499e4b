/*
 * Runnable queued by deliverResult. It hands the mode and the gift list, which may be null, to the
 * loader's listener if one is set.
 */
package com.prisario.appwall.loader;

import com.prisario.appwall.GiftEntity;

import java.util.List;

class ResultNotifier implements Runnable {

	final GiftLoader loader;
	final int mode;
	final List<GiftEntity> gifts;

	ResultNotifier(GiftLoader loader, int mode, List<GiftEntity> gifts) {
		this.loader = loader;
		this.mode = mode;
		this.gifts = gifts;
	}

	@Override
	public void run() {
		if (loader.listener != null) {
			loader.listener.onLoadFinished(mode, gifts);
		}
	}
}
