/*
 * Close callback given to the rate dialog; it shows the interstitial with a ChainListener
 * attached, or runs the shower's onClose straight away when there is no agent.
 */
package com.prisario.adv.shower;

import com.prisario.adv.agent.InterstitialAdAgent;

class ChainLoadRunnable implements Runnable {
    final ChainShower outer;
    final InterstitialAdAgent ad;

    ChainLoadRunnable(ChainShower outer, InterstitialAdAgent ad) {
        this.outer = outer;
        this.ad = ad;
    }

    @Override
    public void run() {
        if (ad != null) {
            ad.addListener(new ChainListener(this));
            ad.show();
        } else if (outer.onClose != null) {
            outer.onClose.run();
        }
    }
}
