/*
 * Runnable queued on the thread pool by the rate dialog right after it raises the chosen gift's
 * show count; it passes that gift and a new GiftRateCountValues to GiftDatabase.update off the
 * main thread.
 */
package com.prisario.adv.dialog;

import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.migration.GiftDatabase;
import com.prisario.appwall.migration.GiftRateCountValues;

class RateGiftTask implements Runnable {
    final RateDialog outer;
    final GiftEntity gift;

    RateGiftTask(RateDialog outer, GiftEntity finalGift) {
        this.outer = outer;
        this.gift = finalGift;
    }

    @Override
    public void run() {
        GiftDatabase.getInstance().update(gift, new GiftRateCountValues());
    }
}
