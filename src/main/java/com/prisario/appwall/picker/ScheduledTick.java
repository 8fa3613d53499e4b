/*
 * Handler runnable for ScheduledTask. It records the tick time before running the callback, then
 * reposts itself one current period later.
 */
package com.prisario.appwall.picker;

import android.os.SystemClock;

class ScheduledTick implements Runnable {
	final ScheduledTask task;

	ScheduledTick(ScheduledTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		this.task.lastTick = SystemClock.elapsedRealtime();
		if (this.task.callback != null) {
			this.task.callback.run();
		}
		this.task.handler.postDelayed(this, this.task.period);
	}
}
