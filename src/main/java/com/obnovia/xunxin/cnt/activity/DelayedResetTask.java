/*
 * Runs after a shake's delay, stopping the activity's vibrator and re-registering the shake sensor
 * for the next shake.
 */
package com.obnovia.xunxin.cnt.activity;

class DelayedResetTask implements Runnable {
	final StoreSharkSpinListener listener;

	DelayedResetTask(StoreSharkSpinListener listener) {
		this.listener = listener;
	}

	@Override
	public void run() {
		this.listener.activity.vibrator.cancel();

		this.listener.activity.shakeSensor.registerSensor();
	}
}
