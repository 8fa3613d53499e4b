/*
 * Shows the rate dialog ahead of an interstitial. show opens the dialog with a ChainLoadRunnable
 * as its close callback, so the ad appears only after the dialog's exit button or a star index of
 * three or more; other dismissals run nothing further. Once the ad closes, onClose runs
 * delayMillis later, 2000 by default. When the chain is off or rating is not due, onClose runs at
 * once.
 */
package com.prisario.adv.shower;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.prisario.adv.agent.InterstitialAdAgent;
import com.prisario.adv.dialog.RateDialog;
import com.prisario.adv.prefs.RatePrefs;
import com.prisario.adv.request.AdRequests;

public class ChainShower extends AdShower {
    /**
     * Package-private so the chain runnables and listener read these fields directly.
     */
    Runnable onClose;
    int delayMillis;
    boolean finishOnShow;
    Handler handler;
    Activity activity;
    private boolean available;
    private boolean enabled;
    private boolean useAltStyle;
    private boolean largeLayout;

    public ChainShower(Activity activity) {
        this.available = true;
        this.enabled = true;
        this.delayMillis = 2000;
        this.useAltStyle = false;
        this.largeLayout = false;
        // finishOnShow only picks the leave dialog layout: true gives adv_show_leave, false the
        // variant without a message.
        this.finishOnShow = true;
        this.handler = new Handler(Looper.getMainLooper());
        this.activity = activity;
    }

    public ChainShower setOnClose(Runnable onClose) {
        this.onClose = onClose;
        return this;
    }

    @Override
    public void show(InterstitialAdAgent adAgent, boolean isTimeout) {
        // the rate dialog comes first, the ad follows once it is closed
        if (enabled && AdRequests.isChainEnabled() && RatePrefs.isRateDue(activity)) {
            RateDialog.showRateDialog(activity, new ChainLoadRunnable(this, adAgent), useAltStyle, largeLayout);
        } else if (onClose != null) {
            onClose.run();
        }
    }

    public ChainShower setFinishOnShow(boolean finishOnShow) {
        this.finishOnShow = finishOnShow;
        return this;
    }

    public ChainShower setUseAltStyle(boolean useAltStyle) {
        this.useAltStyle = useAltStyle;
        return this;
    }

    @Override
    public boolean canShow() {
        return available && RatePrefs.isRateDue(activity);
    }
}
