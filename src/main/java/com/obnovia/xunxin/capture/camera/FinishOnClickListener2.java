/*
 * Click listener that finishes the capture activity it was built with, whatever view was clicked.
 */
package com.obnovia.xunxin.capture.camera;

import android.view.View;

class FinishOnClickListener2 implements View.OnClickListener {
	final CaptureActivity activity;

	FinishOnClickListener2(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
