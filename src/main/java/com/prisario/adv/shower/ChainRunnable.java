/*
 * Delayed end of the chain: clears both progress dialogs, including the leave dialog shown on
 * open, then runs the shower's onClose.
 */
package com.prisario.adv.shower;

import com.prisario.adv.dialog.CustomProgressDialog;

class ChainRunnable implements Runnable {
    final ChainListener outer;

    ChainRunnable(ChainListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        CustomProgressDialog.dismissAll();
        if (outer.outer.outer.onClose != null) {
            outer.outer.outer.onClose.run();
        }
    }
}
