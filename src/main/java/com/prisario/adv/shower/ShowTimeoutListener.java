/*
 * Listener that TimeoutShower attaches to the agent it shows. Opening cancels the pending timeout
 * and, with finishOnShow set, finishes the activity, while onClose waits for the close, which also
 * clears the showing flag.
 */
package com.prisario.adv.shower;

import com.prisario.adv.agent.AdAgentListener;
import com.prisario.adv.request.AdRequests;

class ShowTimeoutListener implements AdAgentListener {
    final TimeoutShower outer;

    ShowTimeoutListener(TimeoutShower outer) {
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
        outer.handler.removeCallbacks(outer.timeoutRunnable);
        AdRequests.setShowing(false);
        if (outer.onClose != null) {
            outer.onClose.run();
        }
    }

    @Override
    public void onAdOpened() {
        if (outer.finishOnShow && outer.activity != null) {
            outer.activity.finish();
        }
        outer.handler.removeCallbacks(outer.timeoutRunnable);
    }
}
