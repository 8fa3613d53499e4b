/*
 * Rotates through a gift list by index. It keeps one current gift unpaused and pauses the one it
 * replaces. Subclasses change which gifts qualify by overriding findAtLeast or pick.
 */
package com.prisario.appwall.picker;

import com.prisario.appwall.GiftEntity;

import java.util.List;

public class DefaultGiftPicker implements GiftPicker {

	public DefaultGiftPicker(int interval) {
		this.interval = interval;
	}

	@Override
	public int getInterval() {
		// 2000 while nothing is current, the configured interval otherwise.
		return current == null ? 2000 : this.interval;
	}

	public void setCurrent(GiftEntity gift) {
		if (current != null) {
			current.setPaused(true);
		}
		current = gift;
		if (current != null) {
			current.setPaused(false);
		}
	}

	@Override
	public void pick(List<GiftEntity> gifts) {
		// Example: with current index 4 and available indexes 1,3,6, the pick is 6. From 6,
		// nothing is at least 7, so it wraps to 1. Current is cleared only when the wrap also
		// fails.
		int nextIndex = current != null ? current.getIndex() + 1 : 0;
		if (!findAtLeast(nextIndex, gifts)) {
			if (nextIndex != 0) {
				if (!findAtLeast(0, gifts)) {
					setCurrent(null);
				}
			}
		}
	}

	/**
	 * Takes the first match in list order, not the smallest index.
	 */
	protected boolean findAtLeast(int least, List<GiftEntity> gifts) {
		for (GiftEntity gift : gifts) {
			if (gift.isAvailable()) {
				if (gift.getIndex() >= least) {
					setCurrent(gift);
					return true;
				}
			}
		}
		return false;
	}

	@Override
	public void pause(List<GiftEntity> gifts) {
		if (this.current != null) {
			this.current.setPaused(true);
		}
	}

	@Override
	public void resume(List<GiftEntity> gifts) {
		// Picks again when no gift is current or the current one is unavailable, then unpauses
		// whichever gift is current.
		if (current == null || !current.isAvailable()) {
			pick(gifts);
		}
		if (current != null) {
			current.setPaused(false);
		}
	}

	/**
	 * Checks only the head of the list and returns it only when its index is 0.
	 */
	protected GiftEntity firstZeroGift(List<GiftEntity> gifts) {
		GiftEntity g = null;
		if (!gifts.isEmpty()) {
			g = gifts.get(0);
			if (g.getIndex() != 0) {
				g = null;
			}
		}
		return g;
	}

	@Override
	public GiftEntity get() {
		return current;
	}

	@Override
	public int getMode() {
		return DEFAULT;
	}

	public static final int DEFAULT = 0;

	private GiftEntity current;
	private int interval;

}
