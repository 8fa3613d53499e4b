/*
 * Base for strategies that show an interstitial agent, possibly null, and report readiness.
 */
package com.prisario.adv.shower;

import com.prisario.adv.agent.InterstitialAdAgent;

public abstract class AdShower {
    public abstract void show(InterstitialAdAgent adFrame, boolean isTimeout);

    public abstract boolean canShow();
}
