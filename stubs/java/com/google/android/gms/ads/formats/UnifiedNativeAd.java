// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a loaded native ad's texts.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {

	private String headline;
	private String body;

	public UnifiedNativeAd(String headline, String body) {
		this.headline = headline;
		this.body = body;
	}

	public String getHeadline() {
		return headline;
	}

	public String getBody() {
		return body;
	}

	/** Releases the ad; its texts are gone afterwards. */
	public void destroy() {
		headline = null;
		body = null;
	}

	public interface OnUnifiedNativeAdLoadedListener {
		void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
	}
}
