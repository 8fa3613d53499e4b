/*
 * Receives the state changes an AdAgent reports.
 */
package com.prisario.adv.agent;

public interface AdAgentListener {

	void onAdUsed();

	void onAdLoaded(boolean succeed);

	void onAdClosed();

	void onAdOpened();
}
