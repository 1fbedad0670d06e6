/*
 * Unlocks the crop window's aspect ratio so the user can drag it to any shape.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class CropFreeAspectListener implements View.OnClickListener {
final CropperActivity activity;

	CropFreeAspectListener(CropperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cropImageView.setFixedAspectRatio(false);
	}

}
