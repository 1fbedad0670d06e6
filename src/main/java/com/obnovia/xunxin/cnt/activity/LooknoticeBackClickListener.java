/*
 * Finishes LooknoticeActivity when its back control is tapped, so the previous screen shows again.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

/**
 * Closes the notice screen.
 */
class LooknoticeBackClickListener implements View.OnClickListener {
	final LooknoticeActivity activity;

	LooknoticeBackClickListener(LooknoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
