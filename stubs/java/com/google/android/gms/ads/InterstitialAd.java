// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a full-screen ad whose user closes it right after it opens.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

	private String adUnitId;
	private AdListener adListener;
	private boolean loaded;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest request) {
		AdServer.load(adUnitId, () -> {
			loaded = true;
			if (adListener != null) {
				adListener.onAdLoaded();
			}
		}, code -> {
			if (adListener != null) {
				adListener.onAdFailedToLoad(code);
			}
		});
	}

	public boolean isLoaded() {
		return loaded;
	}

	/** Shows a loaded ad once: opened, then closed by the user. */
	public void show() {
		if (!loaded) {
			return;
		}
		loaded = false;
		AdServer.post(() -> {
			if (adListener != null) {
				adListener.onAdOpened();
			}
			if (adListener != null) {
				adListener.onAdClosed();
			}
		});
	}
}
