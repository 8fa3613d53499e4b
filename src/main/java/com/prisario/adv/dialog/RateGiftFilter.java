/*
 * Gift filter for the rate dialog whose accept is true for a gift with a rate count of 5 or more,
 * a completed gift, or an expired one.
 */
package com.prisario.adv.dialog;

import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.data.GiftRepository;

class RateGiftFilter implements GiftRepository.GiftFilter {
    final RateDialog outer;

    RateGiftFilter(RateDialog outer) {
        this.outer = outer;
    }

    @Override
    public boolean accept(GiftEntity item) {
        return item.getRateCount() >= 5 || item.isCompleted() || item.isExpired();
    }
}
