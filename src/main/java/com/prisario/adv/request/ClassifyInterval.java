package com.prisario.adv.request;

/**
 * The interval the app-wall config sets for one classify of gifts.
 */
public class ClassifyInterval {

	private final String classify;
	private final long interval;

	public ClassifyInterval(String classify, long interval) {
		this.classify = classify;
		this.interval = interval;
	}

	public String getClassify() {
		return classify;
	}

	public long getInterval() {
		return interval;
	}

	@Override
	public String toString() {
		return classify + "=" + interval;
	}
}
