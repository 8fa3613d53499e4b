/*
 * Picker whose findAtLeast never selects a gift with index 0.
 */
package com.prisario.appwall.picker;

import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.util.AppWallImagePaths;

import java.util.List;

public class PriorityGiftPicker extends DefaultGiftPicker {

	public PriorityGiftPicker(int interval) {
		super(interval);
	}

	@Override
	public void pick(List<GiftEntity> gifts) {
		// When the head is an available index-0 gift with an image, rotation runs over the other
		// gifts, and a failed wrap leaves current unchanged instead of clearing it. Otherwise the
		// default pick runs and still skips index 0.
		GiftEntity zg = firstZeroGift(gifts);
		if (zg != null && AppWallImagePaths.hasImage(zg) && zg.isAvailable()) {
			GiftEntity current = get();
			int nextIndex = current != null ? current.getIndex() + 1 : 0;
			if (!findAtLeast(nextIndex, gifts)) {
				if (nextIndex != 0) {
					findAtLeast(0, gifts);
				}
			}
		} else {
			super.pick(gifts);
		}
	}

	@Override
	protected boolean findAtLeast(int least, List<GiftEntity> gifts) {
		for (GiftEntity gift : gifts) {
			if (gift.isAvailable()) {
				if (gift.getIndex() >= least && gift.getIndex() != 0) {
					setCurrent(gift);
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public int getMode() {
		return PRIORITY;
	}

	public static final int PRIORITY = 3;
}
