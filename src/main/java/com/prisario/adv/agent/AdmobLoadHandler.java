/*
 * Runs on the main looper. Each message takes the oldest queued agent, records the time, and
 * starts its next load attempt.
 */
package com.prisario.adv.agent;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.util.Log;

import com.lb.library.LogUtils;

final class AdmobLoadHandler extends Handler {

	AdmobLoadHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void handleMessage(Message msg) {
		if (!AdLoadQueue.queue.isEmpty()) {
			AdLoadQueue.lastLoadTime = SystemClock.elapsedRealtime();
			AdAgent agent = AdLoadQueue.queue.remove(0);
			if (LogUtils.debug) {
				Log.v("AdmobLoadQueue", "loadAdByOrder:" + agent.toString());
			}
			agent.loadAdByOrder();
		}
		// Keeps draining the queue at a fixed delayMs interval until it is empty.
		if (!hasMessages(0) && !AdLoadQueue.queue.isEmpty()) {
			sendEmptyMessageDelayed(0, AdLoadQueue.delayMs);
		}
	}
}
