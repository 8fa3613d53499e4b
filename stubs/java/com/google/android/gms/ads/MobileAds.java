// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): hands out the one rewarded video ad of the process.
package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import java.util.function.Consumer;

public final class MobileAds {

	private static RewardedVideoAd rewardedVideoAd;

	private MobileAds() {
	}

	public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
		if (rewardedVideoAd == null) {
			rewardedVideoAd = new Rewarded();
		}
		return rewardedVideoAd;
	}

	/** A video the stand-in user watches to the end and then closes. */
	private static final class Rewarded implements RewardedVideoAd {
		/** The reward set for a unit in the ad console; every unit here is set to 10 coins. */
		private static final String REWARD_TYPE = "coins";
		private static final int REWARD_AMOUNT = 10;

		private RewardedVideoAdListener listener;
		private boolean loaded;
		private boolean paused;
		private Runnable pausedVideo;
		/** Bumped by destroy, so a load answered afterwards is dropped. */
		private int generation;

		@Override
		public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
			this.listener = listener;
		}

		@Override
		public void loadAd(String unitId, AdRequest request) {
			final int gen = generation;
			AdServer.load(unitId, () -> {
				if (gen == generation) {
					loaded = true;
					tell(RewardedVideoAdListener::onRewardedVideoAdLoaded);
				}
			}, code -> {
				if (gen == generation) {
					tell(l -> l.onRewardedVideoAdFailedToLoad(code));
				}
			});
		}

		@Override
		public boolean isLoaded() {
			return loaded;
		}

		@Override
		public void show() {
			if (!loaded) {
				return;
			}
			loaded = false;
			final RewardItem reward = new RewardItem(REWARD_TYPE, REWARD_AMOUNT);
			final Runnable video = () -> {
				tell(RewardedVideoAdListener::onRewardedVideoAdOpened);
				tell(RewardedVideoAdListener::onRewardedVideoStarted);
				tell(l -> l.onRewarded(reward));
				tell(RewardedVideoAdListener::onRewardedVideoCompleted);
				tell(RewardedVideoAdListener::onRewardedVideoAdClosed);
			};
			AdServer.post(() -> {
				if (paused) {
					pausedVideo = video;
				} else {
					video.run();
				}
			});
		}

		/** A video due while the activity is paused waits for resume. */
		@Override
		public void pause(Context context) {
			paused = true;
		}

		@Override
		public void resume(Context context) {
			paused = false;
			if (pausedVideo != null) {
				AdServer.post(pausedVideo);
				pausedVideo = null;
			}
		}

		@Override
		public void destroy(Context context) {
			listener = null;
			loaded = false;
			pausedVideo = null;
			generation++;
		}

		private void tell(Consumer<RewardedVideoAdListener> event) {
			if (listener != null) {
				event.accept(listener);
			}
		}
	}
}
