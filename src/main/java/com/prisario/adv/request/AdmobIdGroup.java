package com.prisario.adv.request;

import java.util.List;

/**
 * A placement: its name, ad type (1 banner, 2 interstitial, 3 medium rectangle, 4 native,
 * 5 rewarded video) and its ad unit ids in the order they are tried.
 */
public class AdmobIdGroup {

	private final String name;
	private final int type;
	private final List<String> items;

	public AdmobIdGroup(String name, int type, List<String> items) {
		this.name = name;
		this.type = type;
		this.items = items;
	}

	public String getName() {
		return name;
	}

	public int getType() {
		return type;
	}

	public List<String> getItems() {
		return items;
	}
}
