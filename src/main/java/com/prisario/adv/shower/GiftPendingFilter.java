/*
 * Gift filter whose accept is true for a completed or expired gift.
 */
package com.prisario.adv.shower;

import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.data.GiftRepository;

final class GiftPendingFilter implements GiftRepository.GiftFilter {
    @Override
    public boolean accept(GiftEntity item) {
        return item.isCompleted() || item.isExpired();
    }
}
