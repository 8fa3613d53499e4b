/*
 * Picker that only looks at the first maxCount gifts with a positive index that are not excluded
 * or blocked.
 */
package com.prisario.appwall.picker;

import com.prisario.appwall.GiftEntity;

import java.util.List;

public class CountLimitedGiftPicker extends DefaultGiftPicker {

	private int maxCount = 3;
	private int pickedIndex;

	public CountLimitedGiftPicker(int interval, int maxCount) {
		super(interval);
		this.maxCount = maxCount;
	}

	@Override
	public int getInterval() {
		// Uses 15000 while the pick is the first eligible gift, or when nothing was found, and the
		// configured interval after that.
		if (pickedIndex == 0) {
			return 15000;
		}
		return super.getInterval();
	}

	@Override
	protected boolean findAtLeast(int least, List<GiftEntity> gifts) {
		pickedIndex = 0;
		int count = 0;
		for (GiftEntity gift : gifts) {
			if (gift.isExcluded() || gift.isBlocked() || gift.getIndex() <= 0) {
				continue;
			}

			if (gift.getIndex() >= least) {
				pickedIndex = count;
				setCurrent(gift);
				return true;
			}

			count++;
			if (count >= maxCount) {
				break;
			}
		}
		return false;
	}

	@Override
	public int getMode() {
		return COUNT_LIMITED;
	}

	public static final int COUNT_LIMITED = 5;
}
