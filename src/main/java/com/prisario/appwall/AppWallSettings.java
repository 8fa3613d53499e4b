package com.prisario.appwall;

/**
 * Settings of the app wall: the update intervals used until the server gives its own, and whether
 * the rate dialog offers a gift.
 */
public class AppWallSettings {

	private long defaultInterval = 24 * 60 * 60 * 1000L;
	private long defaultSubInterval = 60 * 60 * 1000L;
	private boolean rateEnabled = true;

	public long getDefaultInterval() {
		return defaultInterval;
	}

	public long getDefaultSubInterval() {
		return defaultSubInterval;
	}

	public boolean isRateEnabled() {
		return rateEnabled;
	}
}
