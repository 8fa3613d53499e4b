/*
 * Shows an interstitial and relays its lifecycle: given an agent, it registers itself as the
 * agent's listener, forwards each callback to an optional listener, and runs the open and close
 * callbacks. Without an agent it either opens a gift page through GiftAdHelper or ends at once,
 * finishing the activity when finishOnClose is set and running closeCallback.
 */
package com.prisario.adv.shower;

import android.app.Activity;
import android.util.Log;

import com.prisario.adv.agent.AdAgentListener;
import com.prisario.adv.agent.InterstitialAdAgent;
import com.prisario.adv.request.RequestBuilder;
import com.lb.library.LogUtils;

public class DefaultShower extends AdShower implements AdAgentListener {
    public Activity activity;
    private Runnable openCallback;
    private Runnable closeCallback;
    private boolean finishOnClose;
    private boolean enabled = true;
    private AdAgentListener listener;

    public DefaultShower(Activity activity) {
        this.activity = activity;
    }

    public DefaultShower setOpenCallback(Runnable openCallback) {
        this.openCallback = openCallback;
        return this;
    }

    @Override
    public void onAdUsed() {
        if (listener != null) {
            listener.onAdUsed();
        }
        if (LogUtils.debug) {
            Log.v("DefaultShower", "onAdUsed");
        }
    }

    @Override
    public void show(InterstitialAdAgent adFrame, boolean isTimeout) {
        // With an agent the isTimeout flag is ignored; the outcome arrives later through
        // onAdOpened and onAdClosed.
        if (adFrame != null) {
            adFrame.addListener(this);
            adFrame.show();
            return;
        }
        // without an ad a gift from the app wall may be shown instead
        if (isTimeout && enabled && RequestBuilder.isNetworkAllowed() && GiftAdHelper.hasGift()) {
            // Reached only for a timeout with gifts enabled, network use allowed by RequestBuilder
            // and a current gift neither expired nor completed; the gift page reports back through
            // this shower's listener methods.
            GiftAdHelper.showGift(activity, this);
            return;
        }
        if (finishOnClose && activity != null) {
            activity.finish();
        }

        if (closeCallback != null) {
            closeCallback.run();
        }
    }

    @Override
    public void onAdLoaded(boolean succeed) {
        if (listener != null) {
            listener.onAdLoaded(succeed);
        }
        if (LogUtils.debug) {
            Log.v("DefaultShower", "onAdLoaded:" + succeed);
        }
    }

    @Override
    public boolean canShow() {
        // Always true, so this shower never holds back a show.
        return true;
    }

    @Override
    public void onAdClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }

        if (closeCallback != null) {
            closeCallback.run();
        }
        if (LogUtils.debug) {
            Log.v("DefaultShower", "onAdClosed");
        }
    }

    @Override
    public void onAdOpened() {
        if (listener != null) {
            listener.onAdOpened();
        }
        // With finishOnClose set the activity is finished when the ad opens, not when it closes.
        if (finishOnClose && activity != null) {
            activity.finish();
        }
        if (openCallback != null) {
            openCallback.run();
        }
        if (LogUtils.debug) {
            Log.v("DefaultShower", "onAdOpened");
        }
    }
}
