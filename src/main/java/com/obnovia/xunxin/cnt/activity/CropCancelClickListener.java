/*
 * Cancels cropping: deletes both the source and output files, then finishes without setting a
 * result, so the caller receives RESULT_CANCELED.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import com.obnovia.lib.utils.FileDeleteUtils;

class CropCancelClickListener implements View.OnClickListener {
final CropperActivity activity;

	CropCancelClickListener(CropperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FileDeleteUtils.deleteFile(activity.sourcePath);
		FileDeleteUtils.deleteFile(activity.outputPath);
		activity.finish();
	}

}
