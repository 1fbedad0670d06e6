/*
 * Rotates the image being cropped by 90 degrees on each click.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.widget.Toast;

class CropRotateClickListener implements View.OnClickListener {
final CropperActivity activity;
	CropRotateClickListener(CropperActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {

		try {
			// Any exception from the rotation is caught and reported with a toast, so a failed
			// rotation leaves the screen open.
			activity.cropImageView.rotateImage(90);
		} catch (Exception e) {
			Toast.makeText(activity, "该图片无法旋转", Toast.LENGTH_LONG).show();
			e.printStackTrace();
		}
	}


}
