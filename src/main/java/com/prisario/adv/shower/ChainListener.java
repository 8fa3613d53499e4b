/*
 * Listens to the ad shown after the rate dialog: on open it puts up the leave dialog if a delay is
 * set, and on close it waits delayMillis on the shower's main-thread handler before ChainRunnable
 * ends the chain.
 */
package com.prisario.adv.shower;

import com.prisario.adv.agent.AdAgentListener;
import com.prisario.adv.dialog.CustomProgressDialog;

class ChainListener implements AdAgentListener {
    final ChainLoadRunnable outer;

    ChainListener(ChainLoadRunnable outer) {
        this.outer = outer;
    }

    @Override
    public void onAdUsed() {

    }

    @Override
    public void onAdLoaded(boolean success) {

    }

    @Override
    public void onAdClosed() {
        outer.outer.handler.postDelayed(new ChainRunnable(this), outer.outer.delayMillis);
    }

    @Override
    public void onAdOpened() {
        if (outer.outer.delayMillis > 0) {
            CustomProgressDialog.showLeaveDialog(outer.outer.activity, outer.outer.finishOnShow);
        }
    }
}
