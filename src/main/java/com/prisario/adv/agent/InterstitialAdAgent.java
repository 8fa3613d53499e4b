/*
 * Loads a full-screen interstitial, trying the group's unit ids in order. It shows the ad only
 * when asked. show() calls the platform show and marks the agent USED. The close callback then
 * releases the agent, which drops the ad and its listener.
 */
package com.prisario.adv.agent;

import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.InterstitialAd;
import com.prisario.adv.request.AdRequests;
import com.prisario.adv.request.AdmobIdGroup;
import com.lb.library.LogUtils;

public class InterstitialAdAgent extends AdAgent {

	private InterstitialAd interstitialAd;


	@Override
	public int getType() {
		return 2;
	}


	protected InterstitialAdAgent(Context context, AdmobIdGroup group) {
		super(context, group);
	}


	@Override
	protected boolean display() {
		// Returns true as soon as show() is requested, and nothing more is checked here. The open
		// and close callbacks arrive later through the shared listener.
		if (interstitialAd != null) {
			interstitialAd.show();
			return true;
		}
		return false;
	}


	@Override
	protected void loadAdByOrder() {
		if (!pendingUnitIds.isEmpty()) {
			String id = pendingUnitIds.remove(0);
			// Each attempt builds a new interstitial for the next unit id and replaces the
			// previous reference.
			interstitialAd = new InterstitialAd(getContext());
			interstitialAd.setAdUnitId(id);
			interstitialAd.setAdListener(listener);
			interstitialAd.loadAd(AdRequests.buildRequest());
			if (LogUtils.debug) {
				Log.v("InterstitalAdAgent", "loadAdByOrder:" + toString());
			}
		}
	}


	@Override
	protected void destroyAd() {
		// Detaches the listener first, so a dropped ad can no longer move the agent's state.
		if (interstitialAd != null) {
			interstitialAd.setAdListener(null);
			interstitialAd = null;
		}
	}

}
