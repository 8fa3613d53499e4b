/*
 * Loads a unified native ad, trying the group's unit ids in order. It hands the ad to a
 * NativeAdsContainer for rendering. Each attempt builds an AdLoader. The ad itself arrives through
 * NativeAdLoadListener, which stores it and shows it if a container is set. Failures, opens and
 * closes come through the shared AdListener. A failed final result tears down the container and
 * the ad right away.
 */
package com.prisario.adv.agent;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.prisario.adv.NativeAdsContainer;
import com.prisario.adv.request.AdRequests;
import com.prisario.adv.request.AdmobIdGroup;
import com.lb.library.LogUtils;

public class NativeAdAgent extends AdAgent {

	/**
	 * Set by NativeAdLoadListener, so it is package-visible.
	 */
	UnifiedNativeAd nativeAd;
	private AdLoader adLoader;
	NativeAdsContainer container;

	public NativeAdAgent(Context context, AdmobIdGroup group) {
		super(context, group);
	}

	public void setContainer(NativeAdsContainer container) {

		this.container = container;
	}

	@Override
	protected void notifyLoaded(boolean succeed) {
		super.notifyLoaded(succeed);
		if (!succeed) {
			// A failure empties and drops the container, so a retry with a new agent needs
			// setContainer() again.
			destroyAd();
		}
	}

	@Override
	protected void destroyAd() {
		if (this.container != null) {
			this.container.removeAllViews();
			this.container = null;
		}
		if (this.nativeAd != null) {
			this.nativeAd.destroy();
			this.nativeAd = null;
		}
	}

	@Override
	protected boolean display() {
		// Both the ad and the container are needed. Without either, show() leaves the agent
		// LOADED, so it can try again later.
		if (container == null || nativeAd == null) {
			if (LogUtils.debug) {
				Log.v("NativeAdAgent", "showAd failed!");
			}
			return false;
		}
		if (LogUtils.debug) {
			Log.v("NativeAdAgent", "showAd succeed!");
		}
		container.setAd(nativeAd);
		return true;
	}

	@Override
	public int getType() {
		return 4;
	}

	@Override
	protected void loadAdByOrder() {
		if (!pendingUnitIds.isEmpty()) {
			String id = pendingUnitIds.remove(0);
			// Video ads start with sound, since setStartMuted is false.
			adLoader = new AdLoader.Builder(getContext(), id)
					.forUnifiedNativeAd(new NativeAdLoadListener(this))
					.withNativeAdOptions(new NativeAdOptions.Builder()
							.setVideoOptions(new VideoOptions.Builder()
									.setStartMuted(false)
									.build())
							.build())
					.withAdListener(listener)
					.build();
			adLoader.loadAd(AdRequests.buildRequest());
			if (LogUtils.debug) {
				Log.v("NativeAdAgent", "loadAdByOrder:" + toString());
			}
		}
	}
}
