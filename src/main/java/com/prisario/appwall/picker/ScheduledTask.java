/*
 * Repeats a callback on the main looper once per period, and keeps the time left across pause and
 * resume. startAfter posts the first ScheduledTick, which stamps lastTick, runs the callback and
 * reposts itself. started tracks whether a tick is posted, and enabled gates starting and
 * resuming.
 */
package com.prisario.appwall.picker;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.Log;

import com.prisario.appwall.util.AppWallImagePaths;

public class ScheduledTask {

	long period;
	Handler handler;
	Runnable callback;
	long lastTick;

	private Runnable tickRunnable = new ScheduledTick(this);

	private boolean enabled;
	private boolean started;
	private long pausedRemaining;

	public ScheduledTask(Runnable callback, long period) {
		this.period = period;
		this.callback = callback;
		this.handler = new Handler(Looper.getMainLooper());
		enabled = true;
	}

	public void startAfter(long delayMillis) {
		stop();
		if (enabled && !started) {
			started = true;
			this.handler.removeCallbacks(this.tickRunnable);
			this.handler.postDelayed(this.tickRunnable, delayMillis);
		}
	}

	public void stop() {
		started = false;
		handler.removeCallbacks(tickRunnable);
	}

	public void pause() {
		if (AppWallImagePaths.DEBUG) Log.e("ScheduledTask", "pause");
		if (started) {
			stop();
			// Example: with period 10000 and the last tick 4000 ms ago, 6000 is kept. Before any
			// tick, lastTick is 0, so the result is negative and resume uses the full period.
			pausedRemaining = period - (SystemClock.elapsedRealtime() - lastTick);
		}
	}

	public void resume() {
		if (AppWallImagePaths.DEBUG) Log.e("ScheduledTask", "resume");
		if (enabled) {
			// A remainder of 0 (as left by setPeriod) or any out-of-range value falls back to one
			// full period.
			if (pausedRemaining <= 0 || pausedRemaining > period) {
				pausedRemaining = period;
			}
			startAfter(pausedRemaining);
		}
	}

	public void setPeriod(long period) {
		if (AppWallImagePaths.DEBUG) Log.e("ScheduledTask", "period:" + period + " enabled:" + enabled + " hasStarted:" + started);
		this.period = period;
		// Restarts the countdown only while running. A stopped task uses the new period at its
		// next start, because each tick reads period.
		if (enabled && started) {
			this.pausedRemaining = 0;
			this.lastTick = 0;
			handler.removeCallbacks(tickRunnable);
			handler.postDelayed(tickRunnable, this.period);
		}
	}

	public void setEnabled(boolean enabled) {
		if(this.enabled != enabled) {
			this.enabled = enabled;
			if(this.enabled) {
				resume();
			} else {
				pause();
			}
		}
	}

	public boolean isEnabled() {
		return enabled;
	}
}
