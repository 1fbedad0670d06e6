package com.obnovia.lib.view.images;

import android.view.View;

/**
 * Touch handling of the photo viewer.
 */
public class PhotoAttacher {

	/**
	 * Told of a single tap on a photo, with the tap position relative to the photo (0..1).
	 */
	public interface OnPhotoTapListener {
		void onPhotoTap(View view, float x, float y);
	}
}
