/*
 * Click listener that starts ManuallyEnterActivity for a result with request code 0, using an
 * intent from createStoreIntent(). It leaves the capture activity running.
 */
package com.obnovia.xunxin.capture.camera;

import android.content.Intent;
import android.view.View;

class OpenManualEntryListener implements View.OnClickListener {
	final CaptureActivity activity;

	OpenManualEntryListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = activity.createStoreIntent();
		intent.setClass(activity, ManuallyEnterActivity.class);
		activity.startActivityForResult(intent, 0);
	}
}
