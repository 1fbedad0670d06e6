/*
 * Toggles the torch on each click by flipping the activity's flashOn flag, writing the matching
 * flash mode and swapping the light icon. Every click reopens the camera through
 * CameraManager.open() and stores the camera and its parameters in the activity's shared fields. A
 * null camera, or any exception while reading or writing parameters, shows a camera-access toast
 * and finishes the activity.
 */
package com.obnovia.xunxin.capture.camera;

import android.hardware.Camera.Parameters;
import android.view.View;
import android.widget.Toast;

import com.obnovia.xunxin.cnt.R;

/**
 * Enables and disables the flashlight.
 */
class FlashToggleListener implements View.OnClickListener {
	final CaptureActivity activity;

	FlashToggleListener(CaptureActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.camera = CameraManager.open();
		if (activity.camera == null) {
			Toast.makeText(activity, "无法访问摄像头，请检查权限设置", Toast.LENGTH_SHORT).show();
			activity.finish();
			return;
		}
		try {
			activity.cameraParameters = activity.camera.getParameters();
			if (activity.cameraParameters != null) {
				// flashOn alone decides the direction; the flash mode in the fetched parameters is
				// not checked.
				if (activity.flashOn) {
					activity.lightImage.setImageResource(R.drawable.light_close);
					activity.cameraParameters.setFlashMode(Parameters.FLASH_MODE_OFF);
					activity.camera.setParameters(activity.cameraParameters);
					activity.flashOn = false;
				} else {
					activity.lightImage.setImageResource(R.drawable.light_open);
					activity.cameraParameters.setFlashMode(Parameters.FLASH_MODE_TORCH);
					activity.camera.setParameters(activity.cameraParameters);
					activity.flashOn = true;
				}
			}
		} catch (Exception e) {
			Toast.makeText(activity, "无法访问摄像头，请检查权限设置", Toast.LENGTH_SHORT).show();
			activity.finish();
		}
	}
}
