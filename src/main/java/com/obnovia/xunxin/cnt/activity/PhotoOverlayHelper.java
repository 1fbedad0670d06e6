package com.obnovia.xunxin.cnt.activity;

import android.view.View;

/**
 * Shows and hides the bar (close, caption, save) laid over the photo viewers.
 */
class PhotoOverlayHelper {
	private final View overlay;

	PhotoOverlayHelper(View overlay) {
		this.overlay = overlay;
	}

	boolean isOverlayShowing() {
		return overlay.getVisibility() == View.VISIBLE;
	}

	void showOverlay() {
		overlay.setVisibility(View.VISIBLE);
	}

	void hideOverlay() {
		overlay.setVisibility(View.GONE);
	}
}
