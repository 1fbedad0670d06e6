/*
 * Locks the crop window of the cropper's image view to a fixed aspect ratio when clicked.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class CropFixedAspectListener implements View.OnClickListener {
final CropperActivity activity;

	CropFixedAspectListener(CropperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cropImageView.setFixedAspectRatio(true);
	}

}
