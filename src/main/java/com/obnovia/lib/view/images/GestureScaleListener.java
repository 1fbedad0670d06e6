package com.obnovia.lib.view.images;

import android.view.ScaleGestureDetector;

/**
 * Hands each pinch step of a ScaleGestureDetector to the detector's listener as a scale factor
 * around the focus point.
 */
class GestureScaleListener implements ScaleGestureDetector.OnScaleGestureListener {
	private final VersionedGestureDetector detector;

	GestureScaleListener(VersionedGestureDetector detector) {
		this.detector = detector;
	}

	@Override
	public boolean onScale(ScaleGestureDetector d) {
		float scaleFactor = d.getScaleFactor();
		if (Float.isNaN(scaleFactor) || Float.isInfinite(scaleFactor)) {
			return false;
		}
		detector.listener.onScale(scaleFactor, d.getFocusX(), d.getFocusY());
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector d) {
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector d) {
	}
}
