/*
 * Holds the gift list that pickers choose from and tells listeners after every insert or
 * replacement. It also builds a picker for a mode number.
 */
package com.prisario.appwall.picker;

import com.prisario.appwall.GiftEntity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GiftManager {

	private final List<GiftEntity> gifts = new LinkedList<GiftEntity>();
	private final List<GiftListener> listeners = new ArrayList<GiftListener>();

	/**
	 * Unknown modes give a DefaultGiftPicker. times is used only as the limit or maxCount of the
	 * two limited pickers.
	 */
	public static GiftPicker createPicker(int mode, int times, int interval) {
		switch (mode) {
		case PriorityGiftPicker.PRIORITY:
			return new PriorityGiftPicker(interval);
		case ZeroGiftPicker.ZERO_PRIORITY:
			return new ZeroGiftPicker(interval);
		case SequentialGiftPicker.SEQUENTIAL:
			return new SequentialGiftPicker(interval);
		case LimitedGiftPicker.LIMITED:
			return new LimitedGiftPicker(interval, times);
		case CountLimitedGiftPicker.COUNT_LIMITED:
			return new CountLimitedGiftPicker(interval, times);
		default:
			return new DefaultGiftPicker(interval);
		}
	}

	private void notifyListeners() {
		for (GiftListener listener : listeners) {
			if (listener != null) {
				listener.onGiftsChanged(gifts);
			}
		}
	}

	/**
	 * Returns the live list itself, the same object that listeners receive.
	 */
	public List<GiftEntity> getGifts() {
		return gifts;
	}

	/**
	 * Places the gift before the first entry with a strictly larger index, so equal indexes keep
	 * their arrival order. Example: with indexes 1,3,3,5, a new 3 goes before 5. A gift already
	 * present returns early without notifying.
	 */
	public void insertGift(GiftEntity gift) {
		if (gifts.contains(gift)) {
			return;
		}

		gift.setPaused(true);

		int idx = -1;
		for (int i = 0; i < gifts.size(); i++) {
			if (gift.getIndex() < gifts.get(i).getIndex()) {
				idx = i;
				break;
			}
		}
		if (idx != -1) {
			gifts.add(idx, gift);
		} else {
			gifts.add(gift);
		}
		notifyListeners();
	}

	public void addListener(GiftListener listener) {
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * Keeps only displayable gifts, pauses them, leaves their order unsorted, and notifies even
	 * when nothing is kept.
	 */
	public void replaceGifts(List<GiftEntity> gifts) {
		this.gifts.clear();
		for (GiftEntity gift : gifts) {
			if (gift.isDisplayable()) {
				gift.setPaused(true);
				this.gifts.add(gift);
			}
		}
		notifyListeners();
	}

	public void removeListener(GiftListener listener) {
		listeners.remove(listener);
	}

}
