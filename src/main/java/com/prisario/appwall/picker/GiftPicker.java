/*
 * Strategy that chooses the current gift from a list. It offers pause and resume for display and a
 * delay between picks.
 */
package com.prisario.appwall.picker;

import com.prisario.appwall.GiftEntity;

import java.util.List;

public interface GiftPicker {

	public void pick(List<GiftEntity> gifts);

	public GiftEntity get();
	
	public int getMode();
	
	public int getInterval();

	public void pause(List<GiftEntity> gifts);

	public void resume(List<GiftEntity> gifts);
}
