/*
 * Called by GiftManager with its live gift list after each change.
 */
package com.prisario.appwall.picker;

import com.prisario.appwall.GiftEntity;

import java.util.List;

public interface GiftListener {
	public void onGiftsChanged(List<GiftEntity> gifts);
}
