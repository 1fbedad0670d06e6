/*
 * Shows a bitmap scaled to fit and centred, with a child overlay that shades everything outside
 * the crop window and lets the user drag it. The window's four coordinates live in the CropEdge
 * enum constants, so they are static state shared with any other code using CropEdge, kept in view
 * pixels. getCroppedImage maps them back to bitmap pixels through the fitted rectangle.
 * initCropWindow places the window once, guarded by windowSet, which is cleared by a new bitmap, a
 * ratio setting or a size change; placement waits until the view has a size.
 */
package com.obnovia.lib.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obnovia.lib.cropper.cropwindow.edge.CropEdge;
import com.obnovia.lib.cropper.cropwindow.handle.Handle;
import com.obnovia.lib.resources.R2;

/**
 * An image with a crop window on top of it. The window's edges (CropEdge) are dragged through the
 * Handle the touch lands on; with a fixed aspect ratio the window keeps that ratio.
 */
public class CropImageView extends FrameLayout {

	private final ImageView imageView;
	private final CropOverlay overlay;
	private Bitmap bitmap;
	private int aspectRatioX = 1;
	private int aspectRatioY = 1;
	private boolean fixAspectRatio = false;
	/**
	 * Keeps onLayout from resetting a window the user has already moved; it is cleared whenever
	 * the window must be placed again.
	 */
	private boolean windowSet = false;

	public CropImageView(Context context) {
		this(context, null);
	}

	public CropImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		imageView = new ImageView(context);
		imageView.setId(R2.id.ImageView_image);
		imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		overlay = new CropOverlay(context);
		overlay.setId(R2.id.CropOverlayView);
		addView(overlay, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setImageBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		imageView.setImageBitmap(bitmap);
		windowSet = false;
		requestLayout();
		// Before the first layout the view has no size, so this returns at once and onLayout
		// places the window later.
		initCropWindow();
	}

	public void setAspectRatio(int aspectRatioX, int aspectRatioY) {
		this.aspectRatioX = aspectRatioX;
		this.aspectRatioY = aspectRatioY;
		windowSet = false;
		initCropWindow();
	}

	public void setFixedAspectRatio(boolean fixAspectRatio) {
		this.fixAspectRatio = fixAspectRatio;
		windowSet = false;
		initCropWindow();
	}

	public void rotateImage(int degrees) {
		if (bitmap != null) {
			Matrix matrix = new Matrix();
			matrix.postRotate(degrees);
			// The rotated bitmap goes through setImageBitmap, so the crop window is placed afresh
			// on it.
			setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true));
		}
	}

	/**
	 * The part of the bitmap under the crop window.
	 */
	public Bitmap getCroppedImage() {
		Rect rect = getBitmapRect();
		if (bitmap == null || rect.width() <= 0) {
			return bitmap;
		}
		// The image is scaled evenly, so the width ratio serves both axes: a 1000x500 bitmap in a
		// 500x500 view fills a 500x250 rect at top 125, giving scale 2, and a left edge at 100
		// gives x = 200.
		float scale = bitmap.getWidth() / (float) rect.width();
		int x = Math.max(0, Math.round((CropEdge.LEFT.getCoordinate() - rect.left) * scale));
		int y = Math.max(0, Math.round((CropEdge.TOP.getCoordinate() - rect.top) * scale));
		// Width and height are clipped to what is left of the bitmap and kept at least 1, since
		// createBitmap needs a positive size.
		int w = Math.max(1, Math.min(bitmap.getWidth() - x, Math.round(CropEdge.getWidth() * scale)));
		int h = Math.max(1, Math.min(bitmap.getHeight() - y, Math.round(CropEdge.getHeight() * scale)));
		return Bitmap.createBitmap(bitmap, x, y, w, h);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (changed) {
			windowSet = false;
		}
		initCropWindow();
	}

	/**
	 * Where the bitmap is drawn (scaled to fit, centred).
	 */
	private Rect getBitmapRect() {
		if (bitmap == null || getWidth() == 0 || getHeight() == 0) {
			return new Rect();
		}
		float scale = Math.min(getWidth() / (float) bitmap.getWidth(), getHeight() / (float) bitmap.getHeight());
		int w = Math.round(bitmap.getWidth() * scale);
		int h = Math.round(bitmap.getHeight() * scale);
		int left = (getWidth() - w) / 2;
		int top = (getHeight() - h) / 2;
		return new Rect(left, top, left + w, top + h);
	}

	private float getAspectRatio() {
		return aspectRatioX / (float) aspectRatioY;
	}

	/**
	 * Puts the window in the middle of the image: with a fixed ratio as large as fits, else 10% in
	 * from each side.
	 */
	private void initCropWindow() {
		Rect rect = getBitmapRect();
		if (windowSet || rect.isEmpty()) {
			return;
		}
		if (fixAspectRatio) {
			// Start from the full width and fall back to the full height when that is too tall: in
			// a 400x300 rect a 1:1 ratio gives h = 400, so h becomes 300 and w becomes 300.
			float w = rect.width();
			float h = w / getAspectRatio();
			if (h > rect.height()) {
				h = rect.height();
				w = h * getAspectRatio();
			}
			CropEdge.LEFT.moveTo(rect.exactCenterX() - w / 2);
			CropEdge.RIGHT.moveTo(rect.exactCenterX() + w / 2);
			CropEdge.TOP.moveTo(rect.exactCenterY() - h / 2);
			CropEdge.BOTTOM.moveTo(rect.exactCenterY() + h / 2);
		} else {
			CropEdge.LEFT.moveTo(rect.left + rect.width() * 0.1f);
			CropEdge.RIGHT.moveTo(rect.right - rect.width() * 0.1f);
			CropEdge.TOP.moveTo(rect.top + rect.height() * 0.1f);
			CropEdge.BOTTOM.moveTo(rect.bottom - rect.height() * 0.1f);
		}
		windowSet = true;
		overlay.invalidate();
	}

	private class CropOverlay extends View {
		private final Paint border = new Paint();
		private final Paint shade = new Paint();
		private final float touchRadius;
		private Handle pressed;

		CropOverlay(Context context) {
			super(context);
			// 24 dp in pixels, for example 48 px at density 2; half of it is passed to the handle
			// while dragging.
			touchRadius = 24 * context.getResources().getDisplayMetrics().density;
			border.setColor(Color.WHITE);
			border.setStyle(Paint.Style.STROKE);
			border.setStrokeWidth(3);
			shade.setColor(0xB0000000);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (bitmap == null) {
				return;
			}
			float l = CropEdge.LEFT.getCoordinate(), t = CropEdge.TOP.getCoordinate();
			float r = CropEdge.RIGHT.getCoordinate(), b = CropEdge.BOTTOM.getCoordinate();
			// The top and bottom bands span the full width, while the side bands lie only between
			// t and b, so the shading never overlaps itself.
			canvas.drawRect(0, 0, getWidth(), t, shade);
			canvas.drawRect(0, b, getWidth(), getHeight(), shade);
			canvas.drawRect(0, t, l, b, shade);
			canvas.drawRect(r, t, getWidth(), b, shade);
			canvas.drawRect(l, t, r, b, border);
		}

		private Handle handleAt(float x, float y) {
			float l = CropEdge.LEFT.getCoordinate(), t = CropEdge.TOP.getCoordinate();
			float r = CropEdge.RIGHT.getCoordinate(), b = CropEdge.BOTTOM.getCoordinate();
			boolean nearL = Math.abs(x - l) <= touchRadius, nearR = Math.abs(x - r) <= touchRadius;
			boolean nearT = Math.abs(y - t) <= touchRadius, nearB = Math.abs(y - b) <= touchRadius;
			boolean inX = x > l && x < r, inY = y > t && y < b;
			// Corners are tested first, so a touch near both an edge and a corner takes the
			// corner; the sides also need the touch within the window's span along that edge.
			if (nearT && nearL) return Handle.TOP_LEFT;
			if (nearT && nearR) return Handle.TOP_RIGHT;
			if (nearB && nearL) return Handle.BOTTOM_LEFT;
			if (nearB && nearR) return Handle.BOTTOM_RIGHT;
			if (nearL && inY) return Handle.LEFT;
			if (nearR && inY) return Handle.RIGHT;
			if (nearT && inX) return Handle.TOP;
			if (nearB && inX) return Handle.BOTTOM;
			if (inX && inY) return Handle.CENTER;
			return null;
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				pressed = handleAt(event.getX(), event.getY());
				// Returning false for a touch on no handle declines the gesture, so its later
				// events are not delivered here.
				return pressed != null;
			case MotionEvent.ACTION_MOVE:
				if (pressed != null) {
					if (fixAspectRatio) {
						pressed.resize(event.getX(), event.getY(), getAspectRatio(), getBitmapRect(), touchRadius / 2);
					} else {
						pressed.resize(event.getX(), event.getY(), getBitmapRect(), touchRadius / 2);
					}
					invalidate();
				}
				return true;
			default:
				// Up, cancel and any other action release the handle.
				pressed = null;
				return true;
			}
		}
	}
}
