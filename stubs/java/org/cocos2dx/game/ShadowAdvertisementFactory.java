// Stand-in for the game's native (C++) side, not here: receives AdvertisementFactory's native calls (a Robolectric shadow).
package org.cocos2dx.game;

import org.cocos2dx.cpp.AdvertisementFactory;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Native calls are only recorded in NativeCalls.calls and printed; no C++ code runs.
 */
@Implements(AdvertisementFactory.class)
public class ShadowAdvertisementFactory {

	@Implementation
	protected static void RewardedVideoComplete(String type, int num) {
		NativeCalls.record("RewardedVideoComplete", type, num);
	}

	@Implementation
	protected static void RewardedVideoAdvLoaded() {
		NativeCalls.record("RewardedVideoAdvLoaded");
	}

	@Implementation
	protected static void EnterAdvShowCompelete(String delayDone) {
		NativeCalls.record("EnterAdvShowCompelete", delayDone);
	}

	@Implementation
	protected static void RewardedVideoClose() {
		NativeCalls.record("RewardedVideoClose");
	}
}
