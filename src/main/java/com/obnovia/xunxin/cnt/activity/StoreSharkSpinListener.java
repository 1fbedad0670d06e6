/*
 * Turns a detected shake into one draw. It starts the animation and sound and unregisters the
 * sensor; after 2000 ms DelayedResetTask registers it again.
 */
package com.obnovia.xunxin.cnt.activity;

import android.os.Handler;
import android.view.View;

import com.obnovia.xunxin.cnt.view.ShakeDetector;

class StoreSharkSpinListener implements ShakeDetector.ShakeListener {
	final StoreSharkActivity activity;

	StoreSharkSpinListener(StoreSharkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShake() {


		// Acts only when draws remain and no draw is in progress; selectedIndex 1 blocks shakes
		// until the reply sets it back to 0.
		if ((this.activity.pendingShakes > 0) && (this.activity.selectedIndex == 0)) {
			this.activity.selectedIndex = 1;
			this.activity.prizeOneLayout.setVisibility(View.GONE);
			this.activity.startShakeAnimation();
			this.activity.shakeSensor.unregisterSensor();
			this.activity.playShakeSound();
			new Handler().postDelayed(new DelayedResetTask(this), 2000L);
		}
	}
}
