/*
 * Loads a sized banner view, trying the group's unit ids one at a time. On success it puts the
 * view into a container the caller supplied. Once loaded, the banner shows itself if a container
 * is already set. Otherwise a later show() places it. destroyAd() empties the container and
 * destroys the view, and it runs both on release and on a first failure.
 */
package com.prisario.adv.agent;

import android.content.Context;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.prisario.adv.request.AdRequests;
import com.prisario.adv.request.AdmobIdGroup;
import com.lb.library.LogUtils;

public class BannerAdAgent extends AdAgent {

	private AdView adView;

	private ViewGroup container;

	protected BannerAdAgent(Context context, AdmobIdGroup group) {
		super(context, group);
	}

	public void setContainer(ViewGroup container) {
		this.container = container;
	}

	@Override
	protected void notifyLoaded(boolean succeed) {
		super.notifyLoaded(succeed);
		// Shows automatically only when a container was set before the load finished. show()
		// itself still requires the LOADED state.
		if (succeed) {
			if (container != null) {
				show();
			}
		} else if (getState() == STATE_FAILED) {
			// A late failure, such as a refresh of a banner already shown, leaves the banner be.
			destroyAd();
		}
	}

	@Override
	protected boolean display() {
		// A view that already has a parent is not added again. That makes display() return false,
		// so the agent does not become USED twice.
		if (container != null && adView != null && adView.getParent() == null) {
			container.removeAllViews();
			container.addView(adView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			return true;
		}
		return false;
	}

	@Override
	public int getType() {
		return 1;
	}

	@Override
	protected void loadAdByOrder() {
		if (!pendingUnitIds.isEmpty()) {
			String id = pendingUnitIds.remove(0);
			// A fresh view per attempt; the previous one is destroyed first.
			if (adView != null) {
				adView.destroy();
			}
			adView = new AdView(getContext());
			adView.setAdSize(getAdSize());
			adView.setAdUnitId(id);
			adView.setAdListener(listener);
			adView.loadAd(AdRequests.buildRequest());
			if (LogUtils.debug) {
				Log.v("BannerAdAgent", "loadAdByOrder:" + toString());
			}
		}
	}

	/**
	 * Overridden by MediumRectangleAdAgent to change the size; every other part of the banner flow
	 * is shared.
	 */
	protected AdSize getAdSize() {
		return AdSize.SMART_BANNER;
	}

	@Override
	protected void destroyAd() {
		if (container != null) {
			container.removeAllViews();
			container = null;
		}
		if (adView != null) {
			adView.setAdListener(null);
			adView.destroy();
			adView = null;
		}
	}
}
