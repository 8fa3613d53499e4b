package com.prisario.adv.request;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.prisario.adv.AdManager;

/**
 * Shared request state: the showing flag of the main full-screen ad, its activity and the gift
 * turn.
 */
public class AdRequests {

	private static boolean showing;
	private static boolean giftTurn;
	private static Activity activity;

	public static AdRequest buildRequest() {
		return new AdRequest.Builder().build();
	}

	/**
	 * An interstitial (type 2) on screen tells the game a full-screen ad was shown.
	 */
	public static void onAdOpened(int type) {
		if (type == 2) {
			AdManager.getInstance().setFullScreenShowing(true);
		}
	}

	/**
	 * The rate dialog always comes before the exit ad; no setting turns the chain off.
	 */
	public static boolean isChainEnabled() {
		return true;
	}

	public static void setActivity(Activity activity) {
		AdRequests.activity = activity;
	}

	public static void setShowing(boolean showing) {
		AdRequests.showing = showing;
	}

	public static boolean isShowing() {
		return showing;
	}

	public static void setGiftTurn(boolean giftTurn) {
		AdRequests.giftTurn = giftTurn;
	}
}
