/*
 * Picker that skips excluded or blocked gifts. When limit is not -1, it also skips any gift whose
 * index is not below limit.
 */
package com.prisario.appwall.picker;

import com.prisario.appwall.GiftEntity;

import java.util.List;

public class LimitedGiftPicker extends DefaultGiftPicker {

	private int limit = -1;

	public LimitedGiftPicker(int interval, int limit) {
		super(interval);
		this.limit = limit;
	}

	/**
	 * Compares the gift's index, not how often it was shown. Example: limit 3 admits indexes 0, 1
	 * and 2.
	 */
	private boolean isBelowLimit(int times) {
		return limit == -1 || times < limit;
	}

	@Override
	protected boolean findAtLeast(int least, List<GiftEntity> gifts) {
		for (GiftEntity gift : gifts) {
			if (gift.isAvailable()) {
				if (gift.getIndex() >= least && !gift.isExcluded() && !gift.isBlocked() && isBelowLimit(gift.getIndex())) {
					setCurrent(gift);
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public int getMode() {
		return LIMITED;
	}

	public static final int LIMITED = 4;
}
