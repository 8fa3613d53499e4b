/*
 * Spaces out ad load attempts from all agents. Each attempt starts at least delayMs after the
 * previous one. The queue is handled on the main looper.
 */
package com.prisario.adv.agent;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.LinkedList;
import java.util.List;

public class AdLoadQueue {

	private static final Handler handler = new AdmobLoadHandler(Looper.getMainLooper());

	static final List<AdAgent> queue = new LinkedList<>();
	static int delayMs = 500;
	static long lastLoadTime;

	public static void setDelay(int delayMs) {
		AdLoadQueue.delayMs = delayMs;
	}

	public static void enqueue(AdAgent agent) {
		if (!queue.contains(agent)) {
			queue.add(agent);
		}
		// Only one pending message is kept. The handler reschedules itself while agents remain
		// queued.
		if (!handler.hasMessages(0) && !queue.isEmpty()) {
			long offset = SystemClock.elapsedRealtime() - lastLoadTime;
			long delay = delayMs - offset;
			// The delay is clamped to 0..delayMs. With delayMs 500 and the last load 200 ms ago,
			// the wait is 300. If the last load was 900 ms ago, the wait is 0.
			delay = (delay < 0 ? 0 : (delay > delayMs ? delayMs : delay));
			handler.sendEmptyMessageDelayed(0, delay);
		}
	}

	public static void remove(AdAgent agent) {
		queue.remove(agent);
	}
}
