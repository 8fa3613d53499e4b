// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): ad events, all empty by default.
package com.google.android.gms.ads;

public class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdOpened() {
	}

	public void onAdClosed() {
	}
}
