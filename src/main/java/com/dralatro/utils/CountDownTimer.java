/*
 * Counts down on the main looper. It calls onTick with the time left, then onFinish once the time
 * reaches zero. start posts a Runnable that reads SystemClock.elapsedRealtime and schedules itself
 * again. cancel sets a flag and removes the pending post. Both methods and the Runnable lock this
 * object, so onTick and onFinish run while it is held.
 */
package com.dralatro.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

/**
 * Counts down on the main thread: onTick every interval with the time left, then onFinish.
 * cancel() stops it; onFinish then does not run.
 */
public abstract class CountDownTimer {

	private final long millisInFuture;
	private final long countdownInterval;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private long stopTimeInFuture;
	private boolean cancelled;

	public CountDownTimer(long millisInFuture, long countDownInterval) {
		this.millisInFuture = millisInFuture;
		this.countdownInterval = countDownInterval;
	}

	public abstract void onTick(long millisUntilFinished);

	public abstract void onFinish();

	public synchronized final void cancel() {
		cancelled = true;
		handler.removeCallbacks(tick);
	}

	public synchronized final CountDownTimer start() {
		cancelled = false;
		// Removing any pending tick first means that calling start again restarts the countdown
		// instead of running two chains.
		handler.removeCallbacks(tick);
		// A zero or negative time calls onFinish at once, on the caller's thread rather than the
		// main looper.
		if (millisInFuture <= 0) {
			onFinish();
			return this;
		}
		stopTimeInFuture = SystemClock.elapsedRealtime() + millisInFuture;
		handler.post(tick);
		return this;
	}

	private final Runnable tick = new Runnable() {
		@Override
		public void run() {
			synchronized (CountDownTimer.this) {
				if (cancelled) {
					return;
				}
				long left = stopTimeInFuture - SystemClock.elapsedRealtime();
				if (left <= 0) {
					onFinish();
				} else {
					onTick(left);
					// The delay is the lesser of the time left and the interval. For 10000 ms at
					// 3000 ms, ticks come with about 10000, 7000, 4000 and 1000 left, then after
					// 1000 ms left is 0 and onFinish runs.
					handler.postDelayed(this, Math.min(left, countdownInterval));
				}
			}
		}
	};
}
