/*
 * Picker that alternates between the list's index-0 gift and each other gift in turn.
 */
package com.prisario.appwall.picker;

import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.util.AppWallImagePaths;

import java.util.List;

public class SequentialGiftPicker extends DefaultGiftPicker {

	public SequentialGiftPicker(int interval) {
		super(interval);
	}

	private int nextIndex = 1;
	
	@Override
	public void pick(List<GiftEntity> gifts) {
		GiftEntity current = get();
		if (current != null && current.getIndex() == 0) {
		} else {
			GiftEntity zg = firstZeroGift(gifts);
			if (zg != null && AppWallImagePaths.hasImage(zg) && zg.isAvailable()) {
				setCurrent(zg);
				return;
			}
		}
		// Example with indexes 0,1,2: picks go 0, 1, 0, 2, 0, 1. nextIndex remembers where the
		// non-zero run stopped.
		if (current != null && current.getIndex() == 0) {
			if (!findAtLeast(nextIndex, gifts)) {
				if (nextIndex != 1) {
					findAtLeast(1, gifts);
				}
			}
			// If nothing else was found, the index-0 gift stays current and nextIndex resets to 1.
			if(get() != null) {
				nextIndex = Math.max(1, get().getIndex() + 1);
			}
		} else {
			super.pick(gifts);
		}
	}

	@Override
	public int getMode() {
		return SEQUENTIAL;
	}

	public static final int SEQUENTIAL = 1;
}
