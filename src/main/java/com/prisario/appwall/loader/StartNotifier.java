/*
 * Runnable queued by markStarted. It calls the loader's listener with onLoadStart, if a listener
 * is set.
 */
package com.prisario.appwall.loader;

class StartNotifier implements Runnable {

	StartNotifier(GiftLoader loader, int mode) {
		this.loader = loader;
		this.mode = mode;
	}

	final GiftLoader loader;
	final int mode;

	@Override
	public void run() {
		if (loader.listener != null) {
			loader.listener.onLoadStart(mode);
		}
	}
}
