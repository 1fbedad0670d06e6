/*
 * Starts the capture screen with type focus_biz for a result under request code 0, the same code
 * MapEditClickListener uses for the map.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import com.obnovia.xunxin.capture.camera.CaptureActivity;

/**
 * Scans a store code; the result comes back as request 0.
 */
class ScanClickListener implements View.OnClickListener {
	final LoginStoreListActivity activity;

	ScanClickListener(LoginStoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(activity.createClassIntent(activity, CaptureActivity.class).putExtra("type", "focus_biz"), 0);
	}
}
