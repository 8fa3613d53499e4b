package com.prisario.adv;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.prisario.adv.agent.AdAgentListener;
import com.prisario.adv.agent.InterstitialAdAgent;
import com.prisario.adv.cache.AdCacheManager;
import com.prisario.adv.prefs.RatePrefs;
import com.prisario.adv.request.AdRequests;
import com.prisario.adv.request.AdmobIdGroup;
import com.prisario.adv.request.RequestBuilder;
import com.prisario.adv.shower.AdShower;

/**
 * Entry point of the ad library: preloads placements, hands interstitials to showers (loading one
 * on demand when none is ready) and serves the rewarded video.
 */
public class AdManager {

	/** How long showAd waits for an ad loaded on demand. */
	static final long LOAD_TIMEOUT_MS = 5000;

	private static AdManager instance;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private AdCacheManager cacheManager;
	private AdAgent agent;
	private boolean adsEnabled = true;
	private boolean fullScreenShowing;

	public static AdManager getInstance() {
		if (instance == null) {
			instance = new AdManager();
		}
		return instance;
	}

	/**
	 * Reads the placements, starts the cache and counts one launch. The agent listens to every ad
	 * handed out.
	 */
	public void init(Context context, AdAgent agent) {
		this.agent = agent;
		RequestBuilder.init(context);
		cacheManager = new AdCacheManager(context);
		RatePrefs.setLaunchCount(context, RatePrefs.getLaunchCount(context) + 1);
	}

	/**
	 * Whether init has run; TimeoutShower's gift turn (every third launch) needs it.
	 */
	public boolean isReady() {
		return cacheManager != null;
	}

	public void preloadAds(String... names) {
		for (String name : names) {
			cacheManager.preload(name);
		}
	}

	/**
	 * Whether the placement's cached ad is loaded; with preload, an absent or failed one is
	 * loaded again.
	 */
	public boolean isAdLoaded(String name, boolean preload) {
		boolean loaded = cacheManager.getStatus(name) == com.prisario.adv.agent.AdAgent.STATE_LOADED;
		if (!loaded && preload) {
			cacheManager.preload(name);
		}
		return loaded;
	}

	/**
	 * Hands the shower a loaded cached interstitial, or else loads one on demand and hands it
	 * over once loaded, or null with isTimeout when the wait runs out. A disabled manager or a
	 * shower that cannot show gets null at once, so its close path still runs.
	 */
	public void showAd(String name, AdShower shower) {
		if (!adsEnabled || !shower.canShow()) {
			shower.show(null, false);
			return;
		}
		InterstitialAdAgent ad = (InterstitialAdAgent) cacheManager.getAd(name, true, true);
		if (ad != null) {
			ad.addListener(agent);
			shower.show(ad, false);
			return;
		}
		// takes the cached ad still loading, or starts a new one
		final InterstitialAdAgent demand = (InterstitialAdAgent) cacheManager.getAd(name, false, false);
		if (demand == null) {
			shower.show(null, false);
			return;
		}
		demand.addListener(agent);
		demand.addListener(new OnDemandListener(handler, demand, shower));
	}

	public void setAdsEnabled(boolean enabled) {
		this.adsEnabled = enabled;
	}

	public void setFullScreenShowing(boolean showing) {
		this.fullScreenShowing = showing;
	}

	/**
	 * Whether a full-screen ad was asked for or opened; the game reads it as the enter ad having run.
	 */
	public boolean isEnterAdShown() {
		return fullScreenShowing;
	}

	public RewardedVideoAd getRewardedVideoAd(Activity activity, String name) {
		return RequestBuilder.isPlacementValid(name) ? MobileAds.getRewardedVideoAdInstance(activity) : null;
	}

	/**
	 * Loads the rewarded video with the first unit id of the placement.
	 */
	public void loadRewardedVideoAd(Activity activity, String name) {
		AdmobIdGroup group = RequestBuilder.getGroup(name);
		if (group != null && !group.getItems().isEmpty()) {
			MobileAds.getRewardedVideoAdInstance(activity).loadAd(group.getItems().get(0), AdRequests.buildRequest());
		}
	}

	/**
	 * Waits a bounded time for an ad loaded on demand. The shower is called through the handler,
	 * since it adds its own listener and the agent is still going through its listeners here.
	 */
	private static class OnDemandListener implements AdAgentListener {
		final Handler handler;
		final InterstitialAdAgent ad;
		final AdShower shower;
		final Runnable timeout;

		OnDemandListener(Handler handler, InterstitialAdAgent ad, AdShower shower) {
			this.handler = handler;
			this.ad = ad;
			this.shower = shower;
			this.timeout = () -> {
				ad.removeListener(this);
				shower.show(null, true);
			};
			handler.postDelayed(timeout, LOAD_TIMEOUT_MS);
		}

		@Override
		public void onAdLoaded(boolean succeed) {
			handler.removeCallbacks(timeout);
			handler.post(() -> shower.show(succeed ? ad : null, false));
		}

		@Override
		public void onAdUsed() {
		}

		@Override
		public void onAdClosed() {
		}

		@Override
		public void onAdOpened() {
		}
	}
}
