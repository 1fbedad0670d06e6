package com.obnovia.lib.cropper.cropwindow.edge;

import android.graphics.Rect;

import com.obnovia.lib.cropper.util.MathUtil;

/**
 * The four edges of the crop window, each holding its coordinate in view pixels.
 */
public enum CropEdge {
	LEFT, TOP, RIGHT, BOTTOM;

	/** Smallest width and height of the crop window. */
	public static final int MIN_CROP_LENGTH_PX = 40;

	private float coordinate;

	public float getCoordinate() {
		return coordinate;
	}

	public void moveTo(float coordinate) {
		this.coordinate = coordinate;
	}

	/**
	 * Moves the edge by the given distance.
	 */
	public void offset(float distance) {
		this.coordinate += distance;
	}

	public static float getWidth() {
		return RIGHT.coordinate - LEFT.coordinate;
	}

	public static float getHeight() {
		return BOTTOM.coordinate - TOP.coordinate;
	}

	/**
	 * True when the edge lies closer than margin to the same side of the image, or beyond it.
	 */
	public boolean isOutOfBounds(Rect rect, float margin) {
		switch (this) {
		case LEFT:
			return coordinate - rect.left < margin;
		case TOP:
			return coordinate - rect.top < margin;
		case RIGHT:
			return rect.right - coordinate < margin;
		default:
			return rect.bottom - coordinate < margin;
		}
	}

	private float bound(Rect rect) {
		switch (this) {
		case LEFT:
			return rect.left;
		case TOP:
			return rect.top;
		case RIGHT:
			return rect.right;
		default:
			return rect.bottom;
		}
	}

	/**
	 * Puts the edge on the same side of the image and returns the distance it moved.
	 */
	public float getRectBound(Rect rect) {
		float old = coordinate;
		coordinate = bound(rect);
		return coordinate - old;
	}

	/**
	 * Moves the edge to the touch point: snapped to the image side within snapRadius, and never so
	 * close to the opposite edge that the window gets smaller than the minimum (at aspectRatio).
	 */
	public void resize(float x, float y, Rect rect, float snapRadius, float aspectRatio) {
		switch (this) {
		case LEFT:
			coordinate = x - rect.left < snapRadius ? rect.left : Math.min(x,
					Math.min(RIGHT.coordinate - MIN_CROP_LENGTH_PX, RIGHT.coordinate - MIN_CROP_LENGTH_PX * aspectRatio));
			break;
		case TOP:
			coordinate = y - rect.top < snapRadius ? rect.top : Math.min(y,
					Math.min(BOTTOM.coordinate - MIN_CROP_LENGTH_PX, BOTTOM.coordinate - MIN_CROP_LENGTH_PX / aspectRatio));
			break;
		case RIGHT:
			coordinate = rect.right - x < snapRadius ? rect.right : Math.max(x,
					Math.max(LEFT.coordinate + MIN_CROP_LENGTH_PX, LEFT.coordinate + MIN_CROP_LENGTH_PX * aspectRatio));
			break;
		default:
			coordinate = rect.bottom - y < snapRadius ? rect.bottom : Math.max(y,
					Math.max(TOP.coordinate + MIN_CROP_LENGTH_PX, TOP.coordinate + MIN_CROP_LENGTH_PX / aspectRatio));
			break;
		}
	}

	/**
	 * Places the edge so that the window has the given aspect ratio, the other three staying.
	 */
	public void adjustToMinSize(float aspectRatio) {
		float left = LEFT.coordinate, top = TOP.coordinate, right = RIGHT.coordinate, bottom = BOTTOM.coordinate;
		switch (this) {
		case LEFT:
			coordinate = right - MathUtil.getWidthForHeight(top, bottom, aspectRatio);
			break;
		case TOP:
			coordinate = bottom - MathUtil.getHeightForWidth(left, right, aspectRatio);
			break;
		case RIGHT:
			coordinate = left + MathUtil.getWidthForHeight(top, bottom, aspectRatio);
			break;
		default:
			coordinate = top + MathUtil.getHeightForWidth(left, right, aspectRatio);
			break;
		}
	}

	/**
	 * Answers whether the window would leave the image if edge were snapped to the image side (the
	 * opposite edge moving back by as much) and this edge then followed the aspect ratio: true when
	 * that new window is OUT of bounds. The handlers correct a window only when this is false.
	 */
	public boolean isValidWith(CropEdge edge, Rect rect, float aspectRatio) {
		float offset = edge.bound(rect) - edge.coordinate;
		float left = LEFT.coordinate, top = TOP.coordinate, right = RIGHT.coordinate, bottom = BOTTOM.coordinate;
		switch (edge) {
		case LEFT:
			left = rect.left;
			right -= offset;
			break;
		case TOP:
			top = rect.top;
			bottom -= offset;
			break;
		case RIGHT:
			right = rect.right;
			left -= offset;
			break;
		default:
			bottom = rect.bottom;
			top -= offset;
			break;
		}
		switch (this) {
		case LEFT:
			left = right - MathUtil.getWidthForHeight(top, bottom, aspectRatio);
			break;
		case TOP:
			top = bottom - MathUtil.getHeightForWidth(left, right, aspectRatio);
			break;
		case RIGHT:
			right = left + MathUtil.getWidthForHeight(top, bottom, aspectRatio);
			break;
		default:
			bottom = top + MathUtil.getHeightForWidth(left, right, aspectRatio);
			break;
		}
		return top < rect.top || left < rect.left || bottom > rect.bottom || right > rect.right;
	}
}
