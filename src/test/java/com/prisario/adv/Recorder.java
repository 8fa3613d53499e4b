package com.prisario.adv;

import com.prisario.adv.agent.AdAgentListener;
import com.prisario.adv.agent.InterstitialAdAgent;
import com.prisario.adv.shower.AdShower;

import java.util.ArrayList;
import java.util.List;

/** A shower and ad listener that writes down what it is told and shows the ad it is given. */
public class Recorder extends AdShower implements AdAgentListener {
	public final List<String> events = new ArrayList<>();

	@Override
	public void show(InterstitialAdAgent ad, boolean isTimeout) {
		events.add("show " + (ad != null) + " " + isTimeout);
		if (ad != null) {
			ad.addListener(this);
			ad.show();
		}
	}

	@Override
	public boolean canShow() {
		return true;
	}

	@Override
	public void onAdLoaded(boolean succeed) {
		events.add("loaded " + succeed);
	}

	@Override
	public void onAdUsed() {
		events.add("used");
	}

	@Override
	public void onAdOpened() {
		events.add("opened");
	}

	@Override
	public void onAdClosed() {
		events.add("closed");
	}
}
