/*
 * Launches the capture screen with the type extra focus_biz and request code 0, so the scan result
 * comes back to the nearby-store activity's result callback.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import com.obnovia.xunxin.capture.camera.CaptureActivity;

/**
 * Adds a store by scanning its code; onActivityResult reads request 0.
 */
class AddMapAddressClickListener implements View.OnClickListener {
	final AroundStoreListActivity activity;

	AddMapAddressClickListener(AroundStoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivityForResult(activity.createClassIntent(activity.context, CaptureActivity.class).putExtra("type", "focus_biz"), 0);
	}
}
