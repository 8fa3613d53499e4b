// Stand-in for the game's native (C++) side, not here: receives RankGoogleServer's native calls (a Robolectric shadow).
package org.cocos2dx.game;

import org.cocos2dx.cpp.RankGoogleServer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Native calls are only recorded in NativeCalls.calls and printed; no C++ code runs.
 */
@Implements(RankGoogleServer.class)
public class ShadowRankGoogleServer {

	@Implementation
	protected static void loginCallback(String result) {
		NativeCalls.record("loginCallback", result);
	}

	@Implementation
	protected static void mySocreReturn(String str, String rank) {
		NativeCalls.record("mySocreReturn", str, rank);
	}

	@Implementation
	protected static void topReturn(String str, String rank) {
		NativeCalls.record("topReturn", str, rank);
	}

	@Implementation
	protected static void mySocreCenterReturn(String str, String rank, long num) {
		NativeCalls.record("mySocreCenterReturn", str, rank, num);
	}
}
