/*
 * Saves the cropped region and hands its file path back to the launching activity.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.Activity;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

class CropSaveClickListener implements View.OnClickListener {
final CropperActivity activity;

	CropSaveClickListener(CropperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The bitmap is kept on the activity field, then written to outputPath, which is returned
		// under MediaStore.EXTRA_OUTPUT with RESULT_OK.
		activity.bitmap = activity.cropImageView.getCroppedImage();
		activity.saveBitmap(activity.bitmap, activity.outputPath);
		
		// 返回原Activity
		Intent intent = new Intent();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.outputPath);
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}

}
