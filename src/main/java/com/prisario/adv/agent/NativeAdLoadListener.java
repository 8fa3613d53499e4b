/*
 * Receives the loaded native ad, stores it on its agent, marks it loaded, and shows it if a
 * container is set.
 */
package com.prisario.adv.agent;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

class NativeAdLoadListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
	
	final NativeAdAgent agent;

	NativeAdLoadListener(NativeAdAgent agent) {
		this.agent = agent;
	}

	@Override
	public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeAd) {
		// The ad must be stored before notifyLoaded(), so listeners and show() can find it.
		agent.nativeAd = nativeAd;
		agent.notifyLoaded(true);
		// The base notifyLoaded() does not show native ads, so auto-show happens here when a
		// container is already set.
		if (agent.container != null) {
			agent.show();
		}
	}
}
