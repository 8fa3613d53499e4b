// Stand-in for the Google Mobile Ads SDK (an ad service, not rebuilt here): a banner view that shows its unit id once loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdView extends FrameLayout {

	private AdSize adSize;
	private String adUnitId;
	private AdListener adListener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize adSize) {
		this.adSize = adSize;
	}

	public void setAdUnitId(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	/**
	 * Unlike the Mobile Ads SDK, which throws IllegalStateException when the ad size or unit id is
	 * unset, this stub loads without checking.
	 */
	public void loadAd(AdRequest request) {
		final String id = adUnitId;
		AdServer.load(id, () -> {
			removeAllViews();
			TextView ad = new TextView(getContext());
			ad.setText("Ad " + id);
			ad.setGravity(Gravity.CENTER);
			ad.setBackgroundColor(Color.LTGRAY);
			ad.setTextColor(Color.BLACK);
			float density = getResources().getDisplayMetrics().density;
			int w = adSize.width < 0 ? LayoutParams.MATCH_PARENT : (int) (adSize.width * density + 0.5f);
			addView(ad, new LayoutParams(w, adSize.getHeightInPixels(getContext()), Gravity.CENTER));
			if (adListener != null) {
				adListener.onAdLoaded();
			}
		}, code -> {
			if (adListener != null) {
				adListener.onAdFailedToLoad(code);
			}
		});
	}

	public void destroy() {
		adListener = null;
		removeAllViews();
	}
}
