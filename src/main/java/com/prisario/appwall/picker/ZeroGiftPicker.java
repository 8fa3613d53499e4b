/*
 * Picker that keeps an index-0 gift with an image showing: once it is current, pick changes
 * nothing. Otherwise an available index-0 head with an image is chosen before the default rotation
 * is tried.
 */
package com.prisario.appwall.picker;

import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.util.AppWallImagePaths;

import java.util.List;

public class ZeroGiftPicker extends DefaultGiftPicker {

	public ZeroGiftPicker(int interval) {
		super(interval);
	}

	@Override
	public void pick(List<GiftEntity> gifts) {
		GiftEntity current = get();
		if (current != null && current.getIndex() == 0 && AppWallImagePaths.hasImage(current)) {
			return;
		}
		GiftEntity zg = firstZeroGift(gifts);
		if (zg != null && AppWallImagePaths.hasImage(zg) && zg.isAvailable()) {
			setCurrent(zg);
		} else {
			super.pick(gifts);
		}
	}

	@Override
	public int getMode() {
		return ZERO_PRIORITY;
	}

	public static final int ZERO_PRIORITY = 2;

}
