package com.obnovia.lib.cropper.util;

/**
 * Sizes of the crop window for an aspect ratio (width / height).
 */
public class MathUtil {

	public static float getWidthForHeight(float top, float bottom, float aspectRatio) {
		return (bottom - top) * aspectRatio;
	}

	public static float getHeightForWidth(float left, float right, float aspectRatio) {
		return (right - left) / aspectRatio;
	}

	/**
	 * The aspect ratio (width / height) of the rectangle given by its edges; ResizeHandler compares
	 * it with the target ratio to pick which edge of a corner leads.
	 */
	public static float getAspectRatio(float left, float top, float right, float bottom) {
		return (right - left) / (bottom - top);
	}
}
