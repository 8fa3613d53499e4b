/*
 * A vertical LinearLayout whose children are rebuilt on each setAd, as a headline TextView above a
 * body TextView.
 */
package com.prisario.adv;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

/**
 * Shows a native ad's headline over its body.
 */
public class NativeAdsContainer extends LinearLayout {

	public NativeAdsContainer(Context context) {
		// Goes through the two-argument constructor, so orientation is always vertical.
		this(context, null);
	}

	public NativeAdsContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
	}

	public void setAd(UnifiedNativeAd ad) {
		// Clearing first makes a second call replace the texts instead of stacking them.
		removeAllViews();
		TextView headline = new TextView(getContext());
		headline.setText(ad.getHeadline());
		addView(headline);
		TextView body = new TextView(getContext());
		body.setText(ad.getBody());
		addView(body);
	}
}
