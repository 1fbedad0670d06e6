/*
 * Draws a page-curl fold over this linear layout's contents, filling the uncovered area with
 * backgroundColor. ACTION_DOWN or startTurn snapshots the children and picks a corner; finger
 * moves or TurnPageTask's background loop then move touchPoint and request redraws. While
 * animating and a snapshot exists, dispatchDraw paints the fold through onDraw in place of the
 * children. If the snapshot cannot be taken, pageBitmap stays null and the layout draws normally
 * even while animating. prepareBitmaps has to run after layout and before animating is set.
 */
package com.obnovia.lib.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class PageTurningLinearLayout extends LinearLayout {

	String tag = "PageTurningLinearLayout";

	Bitmap buffer = null;

	Bitmap pageBitmap = null;
	Bitmap backBitmap = null;
	Paint paint;
	Canvas canvas;

	float stepX, stepY;
	float midX, midY;

	/**
	 * 翻起页角点
	 */
	int cornerX, cornerY;

	/**
	 * 触点座标
	 */
	PointF touchPoint;

	/**
	 * 贝茨曲线点
	 */
	PointF horizontalAnchor;
	PointF horizontalControl;
	PointF horizontalCurveMid;
	PointF horizontalCross;

	PointF verticalAnchor;
	PointF verticalControl;
	PointF verticalCurveMid;
	PointF verticalCross;

	Path frontPath, backPath;

	boolean animating = false;
	/**
	 * Opaque grey written into the buffer on every clear, so it shows inside the fold wherever the
	 * white back side does not.
	 */
	int backgroundColor = 0xFFCCCCCC;
	boolean flipEnabled = false;

	public interface OnPageTurnListener {
		public void onPageTurned();
	}

	OnPageTurnListener listener = null;

	public PageTurningLinearLayout(Context paramContext) {
		super(paramContext);
		initPoints();
	}

	public PageTurningLinearLayout(Context paramContext,
								   AttributeSet paramAttributeSet) {
		super(paramContext, paramAttributeSet);
		initPoints();
	}

	public PageTurningLinearLayout(Context paramContext,
								   AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		initPoints();
	}

	/**
	 * 初始翻页过程所需的点
	 */
	public void initPoints() {
		frontPath = new Path();
		backPath = new Path();
		touchPoint = new PointF();
		horizontalAnchor = new PointF();
		horizontalControl = new PointF();
		horizontalCurveMid = new PointF();
		horizontalCross = new PointF();

		verticalAnchor = new PointF();
		verticalControl = new PointF();
		verticalCurveMid = new PointF();
		verticalCross = new PointF();
	}

	public void prepareBitmaps() {
		if (buffer == null) {
			buffer = Bitmap.createBitmap(getWidth(), getHeight(),
					Bitmap.Config.ARGB_8888);
			canvas = new Canvas(buffer);
			paint = new Paint(Paint.FILTER_BITMAP_FLAG);

			backBitmap = Bitmap.createBitmap(getWidth(), getHeight(),
					Bitmap.Config.ARGB_8888);
			backBitmap.eraseColor(0xFFFFFFFF);
		}

		canvas.drawColor(backgroundColor);
	}

	/**
	 * Splits each axis at its integer half: with height 1921 the split is 960, so y = 960 picks
	 * the top corner and y = 961 the bottom.
	 */
	void updateCorner(float curX, float curY) {
		if (curX <= getWidth() / 2) {
			cornerX = 0;
		} else {
			cornerX = getWidth();
		}

		if (curY <= getHeight() / 2) {
			cornerY = 0;
		} else {
			cornerY = getHeight();
		}
	}

	/**
	 * 打开翻页效果
	 */
	public void setFlipEnabled(boolean enabled) {
		flipEnabled = enabled;
	}

	/**
	 * 翻页开始
	 */
	public void startTurn(OnPageTurnListener callback) {
		listener = callback;

		touchPoint.x = getWidth();
		touchPoint.y = 0;
		// This starts on the top-right edge, so the right corner is folded.
		updateCorner(touchPoint.x, touchPoint.y);

		this.setDrawingCacheEnabled(true);
		this.buildDrawingCache();

		if (pageBitmap != null) {
			pageBitmap.recycle();
			pageBitmap = null;
		}

		prepareBitmaps();

		// If the drawing cache cannot be turned into a bitmap, the snapshot is left null, and
		// onDraw and dispatchDraw fall back to normal drawing while the task still runs.
		try {
			pageBitmap = Bitmap.createBitmap(this.getDrawingCache());
		} catch (Exception e) {
			pageBitmap = null;
		}

		this.destroyDrawingCache();

		stepX = getWidth() / 25;
		stepY = getHeight() / 25;
		TurnPageTask task = new TurnPageTask();
		task.execute();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (flipEnabled) {
			return handleTouch(event);
		} else if (animating == true) {
			return true;
		}

		return super.onTouchEvent(event);
	}

	/**
	 * 处理触屏事件
	 * @param event {@link MotionEvent}
	 * @return true continue tuchevents
     */
	public boolean handleTouch(MotionEvent event) {
		/**
		 * 拖动翻页
		 */
		if (event.getAction() == MotionEvent.ACTION_MOVE) {
			// MOVE clears the buffer's canvas, so it relies on an earlier DOWN having called
			// prepareBitmaps; the corner from DOWN stays fixed.
			canvas.drawColor(backgroundColor);

			touchPoint.x = event.getX();
			touchPoint.y = event.getY();

			animating = true;
			postInvalidate();
		}

		/**
		 * 页面按下事件
		 */
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			touchPoint.x = event.getX();
			touchPoint.y = event.getY();
			updateCorner(touchPoint.x, touchPoint.y);

			this.setDrawingCacheEnabled(true);
			this.buildDrawingCache();

			if (pageBitmap != null) {
				pageBitmap.recycle();
				pageBitmap = null;
			}

			prepareBitmaps();

			try {
				pageBitmap = Bitmap.createBitmap(this.getDrawingCache());
			} catch (Exception e) {
				pageBitmap = null;
			}

			this.destroyDrawingCache();
			postInvalidate();
		}

		/**
		 * 页面抬起事件
		 */
		if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			// CANCEL ends the fold like UP does, so an interrupted gesture does not leave the
			// layout drawing the fold.
			canvas.drawColor(backgroundColor);

			touchPoint.x = cornerX;
			touchPoint.y = cornerY;

			animating = false;
			postInvalidate();
		}
		return true;
	}

	/**
	 * 用两点式求出两线交点
     */
	public PointF intersectLines(PointF p1, PointF p2, PointF p3, PointF p4) {
		// Turns each point pair into a slope and intercept, then solves y = k1 x + b1 against y =
		// k2 x + b2. For example, (0,0)-(2,2) and (0,4)-(4,0) give k1 = 1, b1 = 0, k2 = -1, b2 = 4
		// and the point (2, 2).
		PointF cross = new PointF();

		// if line1 is not parallel to Y-axis
		float k1 = (p2.y - p1.y) / (p2.x - p1.x);
		float b1 = (p1.x * p2.y - p2.x * p1.y) / (p1.x - p2.x);

		float k2 = (p4.y - p3.y) / (p4.x - p3.x);
		float b2 = (p3.x * p4.y - p4.x * p3.y) / (p3.x - p4.x);

		cross.x = (b2 - b1) / (k1 - k2);
		cross.y = k1 * cross.x + b1;

		return cross;
	}

	/**
	 * Steps touchPoint like the task does, mirrored about 0 and every 20 ms, but it leaves
	 * animating set and never calls the listener afterward.
	 */
	class AnimationThread extends Thread {
		@Override
		public void run() {
			animating = true;
			float limit = -touchPoint.x;

			while (touchPoint.x > limit) {
				try {
					touchPoint.x -= stepX;
					touchPoint.y += stepY;
					Thread.sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				postInvalidate();
			}
		}
	}


	public class TurnPageTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			animating = true;
			// Stops at the view's left edge in local coordinates. From 1080 with step 43, this is
			// about 26 steps of 10 ms.
			float limit = 0;

			while (touchPoint.x > limit) {
				try {
					touchPoint.x -= stepX;
					touchPoint.y += stepY;
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}

				// Redraws every step except while x lies strictly between limit + 5 * stepX and
				// limit + 6 * stepX. With step 43 that skips x in (215, 258).
				if (touchPoint.x <= limit + stepX * 5
						|| touchPoint.x >= limit + stepX * 6) {
                    postInvalidate();
                }
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			// On the UI thread the listener is notified before the fold collapses to the corner
			// and normal drawing resumes.
			if (listener != null) {
				listener.onPageTurned();
			}

			canvas.drawColor(backgroundColor);

			touchPoint.x = cornerX;
			touchPoint.y = cornerY;

			animating = false;
			postInvalidate();
		}
	}

	/**
	 * Control points lie where the perpendicular bisector of the touch-to-corner segment crosses
	 * the corner's two edges, and anchors lie half the control-to-corner distance beyond them.
	 * Example: corner (1080, 1920) and touch (680, 1620) give mid (880, 1770), horizontalControl
	 * (767.5, 1920), verticalControl (1080, 1503.33), horizontalAnchor (611.25, 1920) and
	 * verticalAnchor (1080, 1295).
	 */
	private void calculateControlPoints() {
		/**
		 * 中点
		 */
		midX = (touchPoint.x + cornerX) / 2;
		midY = (touchPoint.y + cornerY) / 2;

		/**
		 * 贝塞尔曲线上的控制点
		 */
		horizontalControl.x = midX - (cornerY - midY) * (cornerY - midY)
				/ (cornerX - midX);
		horizontalControl.y = cornerY;

		verticalControl.x = cornerX;
		verticalControl.y = midY - (cornerX - midX) * (cornerX - midX)
				/ (cornerY - midY);

		/**
		 * 贝塞尔曲线上的起点
		 */
		horizontalAnchor.x = horizontalControl.x - (cornerX - horizontalControl.x)
				/ 2;
		horizontalAnchor.y = cornerY;

		verticalAnchor.x = cornerX;
		verticalAnchor.y = verticalControl.y - (cornerY - verticalControl.y)
				/ 2;

		/**
		 * 贝塞尔曲线控制点的镜像点是与水平或垂直站点的交点
		 */
		horizontalCross = intersectLines(touchPoint, horizontalControl,
				horizontalAnchor, verticalAnchor);
		verticalCross = intersectLines(touchPoint, verticalControl,
				horizontalAnchor, verticalAnchor);

		// Midpoint at t = 0.5 of each quadratic Bézier, weighting the control twice; backPath
		// joins these two points.
		horizontalCurveMid.x = (horizontalAnchor.x + 2 * horizontalControl.x + horizontalCross.x) / 4;
		horizontalCurveMid.y = (2 * horizontalControl.y + horizontalAnchor.y + horizontalCross.y) / 4;

		verticalCurveMid.x = (verticalAnchor.x + 2 * verticalControl.x + verticalCross.x) / 4;
		verticalCurveMid.y = (2 * verticalControl.y + verticalAnchor.y + verticalCross.y) / 4;
	}

	/**
	 * 绘制前页
     */
	private void drawFrontPage(Canvas canvas, Bitmap bitmap) {
		// Outlines the lifted corner region; XOR with the whole-canvas clip keeps only what lies
		// outside it, where the page snapshot still shows.
		frontPath.reset();
		frontPath.moveTo(horizontalAnchor.x, horizontalAnchor.y);
		frontPath.quadTo(horizontalControl.x, horizontalControl.y,
				horizontalCross.x, horizontalCross.y);
		frontPath.lineTo(touchPoint.x, touchPoint.y);
		frontPath.lineTo(verticalCross.x, verticalCross.y);
		frontPath.quadTo(verticalControl.x, verticalControl.y,
				verticalAnchor.x, verticalAnchor.y);
		frontPath.lineTo(cornerX, cornerY);
		frontPath.close();

		canvas.save();
		canvas.clipPath(frontPath, Region.Op.XOR);
		canvas.drawBitmap(bitmap, 0, 0, null);
		canvas.restore();
	}

	/**
	 * 绘制后页
     */
	private void drawBackPage(Canvas canvas, Bitmap bitmap) {
		backPath.reset();
		backPath.moveTo(horizontalAnchor.x, horizontalAnchor.y);
		backPath.lineTo(horizontalCurveMid.x, horizontalCurveMid.y);
		backPath.lineTo(verticalCurveMid.x, verticalCurveMid.y);
		backPath.lineTo(verticalAnchor.x, verticalAnchor.y);
		backPath.lineTo(cornerX, cornerY);
		backPath.close();

		// Reuses frontPath from this frame's drawFrontPage, so the white back fills only the part
		// of the lifted region that lies inside the midpoint polygon.
		canvas.save();
		canvas.clipPath(frontPath);
		canvas.clipPath(backPath, Region.Op.INTERSECT);

		canvas.drawBitmap(bitmap, 0, 0, null);
		canvas.restore();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Also checks pageBitmap, because a failed snapshot leaves it null; otherwise the buffer
		// is cleared, the geometry recomputed and both layers composed before one filtered blit.
		if (animating && pageBitmap != null) {
			this.canvas.drawColor(backgroundColor);

			calculateControlPoints();

			drawFrontPage(this.canvas, pageBitmap);
			drawBackPage(this.canvas, backBitmap);

			canvas.drawBitmap(buffer, 0, 0, paint);
		} else {
			super.onDraw(canvas);
		}
	}

	@Override
	@SuppressLint("WrongCall")
	protected void dispatchDraw(Canvas canvas) {
		// Calling onDraw here paints the fold in place of the children whether or not the
		// framework calls onDraw for this layout; the lint check against a direct onDraw call is
		// suppressed for this.
		if (animating == true && pageBitmap != null) {
			onDraw(canvas);
		} else {
			super.dispatchDraw(canvas);
		}
	}

	@Override
	protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
		return super.drawChild(canvas, child, drawingTime);
	}
}
