// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): the process's rewarded video ad (see MobileAds).
package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;

public interface RewardedVideoAd {
	void setRewardedVideoAdListener(RewardedVideoAdListener listener);

	void loadAd(String unitId, AdRequest request);

	boolean isLoaded();

	void show();

	void pause(Context context);

	void resume(Context context);

	void destroy(Context context);
}
