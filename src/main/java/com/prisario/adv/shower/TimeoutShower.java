/*
 * Shows an interstitial with a three-second guard. ShowTimeoutListener and ShowTimeoutRunnable
 * share this object's fields and main-thread handler: an open removes the pending timeout, and a
 * timeout detaches the listener. canShow also records in AdRequests whether this launch is a gift
 * turn, so calling it changes that flag even when show never follows.
 */
package com.prisario.adv.shower;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.prisario.adv.AdManager;
import com.prisario.adv.agent.AdAgentListener;
import com.prisario.adv.agent.InterstitialAdAgent;
import com.prisario.adv.prefs.RatePrefs;
import com.prisario.adv.request.AdRequests;
import com.lb.library.LogUtils;
import com.lb.library.ToastUtils;

public class TimeoutShower extends AdShower {
    boolean finishOnShow;
    Runnable onClose;
    InterstitialAdAgent adFrame;
    Handler handler;
    Runnable timeoutRunnable;
    AdAgentListener timeoutListener;
    Activity activity;
    private boolean enabled = true;
    private boolean availableAdLoaded = true;

    public TimeoutShower(Activity activity) {
        this.handler = new Handler(Looper.getMainLooper());
        this.timeoutRunnable = new ShowTimeoutRunnable(this);
        this.timeoutListener = new ShowTimeoutListener(this);
        this.activity = activity;
    }

    public TimeoutShower setOnClose(Runnable onClose) {
        this.onClose = onClose;
        return this;
    }

    @Override
    public void show(InterstitialAdAgent adFrame, boolean isTimeout) {
        if (LogUtils.debug) {
            ToastUtils.showShort(activity, "L.isDebug=true,日志打印未关闭");
        }
        AdRequests.setActivity(activity);
        if (adFrame == null) {
            // No agent runs the timeout path at once: the activity may finish and onClose runs
            // without waiting.
            timeoutRunnable.run();
            return;
        }
        // The agent is remembered so the timeout can detach its listener from it.
        this.adFrame = adFrame;
        AdRequests.setShowing(true);
        adFrame.addListener(timeoutListener);
        adFrame.show();
        // gives up waiting if the ad has not opened within three seconds
        handler.postDelayed(timeoutRunnable, 3000L);
    }

    public TimeoutShower setFinishOnShow(boolean finishOnShow) {
        this.finishOnShow = finishOnShow;
        return this;
    }

    @Override
    public boolean canShow() {
        boolean canShow = !AdRequests.isShowing() && availableAdLoaded;
        if (enabled) {
            // every third launch is a gift turn and shows no ad here
            boolean turn = ((RatePrefs.getLaunchCount(activity) - 1) % 3 == 0) && AdManager.getInstance().isReady();
            // E.g. launch counts 1, 4 and 7 give (n - 1) % 3 == 0 and are turns when AdManager is
            // ready; a count of 0 gives -1 in Java and is not a turn.
            AdRequests.setGiftTurn(turn);
            return !turn && canShow;
        } else {
            return canShow;
        }
    }
}
