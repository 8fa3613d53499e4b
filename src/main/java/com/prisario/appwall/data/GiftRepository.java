package com.prisario.appwall.data;

import com.prisario.appwall.GiftEntity;
import com.prisario.appwall.picker.GiftManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The current gifts, as the GiftManager holds them, seen through filters.
 */
public class GiftRepository {

	/** Accepts the gifts to leave out. */
	public interface GiftFilter {
		boolean accept(GiftEntity item);
	}

	private final GiftManager manager;

	public GiftRepository(GiftManager manager) {
		this.manager = manager;
	}

	/** A new list of the current gifts that the filter does not accept. */
	public List<GiftEntity> getGifts(GiftFilter filter) {
		List<GiftEntity> result = new ArrayList<GiftEntity>();
		for (GiftEntity gift : manager.getGifts()) {
			if (!filter.accept(gift)) {
				result.add(gift);
			}
		}
		return result;
	}
}
