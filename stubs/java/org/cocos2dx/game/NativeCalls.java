// Stand-in for the game's native (C++) side, not here: keeps and prints every Java-to-native call the shadows receive.
package org.cocos2dx.game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NativeCalls {

	/** Each call as one line, e.g. {@code RewardedVideoComplete("coins", 10)}, oldest first. */
	public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

	private NativeCalls() {
	}

	static void record(String name, Object... args) {
		StringBuilder line = new StringBuilder(name).append('(');
		for (int i = 0; i < args.length; i++) {
			if (i > 0) {
				line.append(", ");
			}
			line.append(args[i] instanceof String ? "\"" + args[i] + "\"" : String.valueOf(args[i]));
		}
		String call = line.append(')').toString();
		calls.add(call);
		System.out.println("native " + call);
	}
}
