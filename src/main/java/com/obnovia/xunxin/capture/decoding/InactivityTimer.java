/*
 * Schedules a task on the main looper that finishes the given activity after five minutes.
 * onActivity cancels any pending run and schedules a new one; shutdown only cancels.
 */
package com.obnovia.xunxin.capture.decoding;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Closes the capture screen after five minutes without a scan.
 */
public final class InactivityTimer {

	/**
	 * 5 * 60 * 1000 = 300000 ms; the L suffix makes the product a long.
	 */
	private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable finishTask;

	public InactivityTimer(Activity activity) {
		finishTask = new FinishTask(activity);
		// The countdown starts as soon as the timer is built.
		onActivity();
	}

	/**
	 * Starts the five minutes again.
	 */
	public void onActivity() {
		// Removing first keeps at most one pending finish, so repeated calls only push the
		// deadline back.
		handler.removeCallbacks(finishTask);
		handler.postDelayed(finishTask, INACTIVITY_DELAY_MS);
	}

	public void shutdown() {
		handler.removeCallbacks(finishTask);
	}

	private static final class FinishTask implements Runnable {
		private final Activity activity;

		FinishTask(Activity activity) {
			this.activity = activity;
		}

		@Override
		public void run() {
			activity.finish();
		}
	}
}
