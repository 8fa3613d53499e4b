/*
 * Runs when no agent is given or three seconds pass without the ad opening. It clears the showing
 * flag, detaches the timeout listener, finishes the activity if finishOnShow is set and it is
 * still live, then runs onClose.
 */
package com.prisario.adv.shower;

import android.os.Build;

import com.prisario.adv.request.AdRequests;

class ShowTimeoutRunnable implements Runnable {
    final TimeoutShower outer;

    ShowTimeoutRunnable(TimeoutShower outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        if (outer.adFrame != null) {
            AdRequests.setShowing(false);
            outer.adFrame.removeListener(outer.timeoutListener);
        }
        if (outer.finishOnShow && outer.activity != null && !outer.activity.isFinishing()) {
            // Activity.isDestroyed exists only from API 17, so older versions rely on the
            // isFinishing check alone.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || !outer.activity.isDestroyed()) {
                outer.activity.finish();
            }
        }
        if (outer.onClose != null) {
            outer.onClose.run();
        }
    }
}
