package com.obnovia.xunxin.capture.camera;

import android.view.View;

/**
 * Closes the activity when the view is clicked.
 */
class FinishOnClickListener implements View.OnClickListener {
	final CaptureActivity activity;

	FinishOnClickListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Only finishes the activity; no result is set before it closes.
		activity.finish();
	}
}
