/*
 * Draws a page-curl fold over this frame layout's contents. ACTION_DOWN or startTurn snapshots the
 * children and picks the corner to fold; finger moves, or TurnPageTask's background loop, then
 * move touchPoint and request redraws. While animating is set, onDraw rebuilds the fold from
 * touchPoint and the corner, composes it in an offscreen buffer and blits it, and dispatchDraw
 * skips the children. prepareBitmaps has to run after layout and before animating is set, because
 * the drawing paths write into the buffer's canvas.
 */
package com.obnovia.lib.view;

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
import android.widget.FrameLayout;

public class PageTurningFrameLayout extends FrameLayout {

    String tag = "PageTurningFrameLayout";

    /**
     * Offscreen image that each fold frame is composed in; it and backBitmap are allocated once,
     * at the size the view had on the first prepareBitmaps call.
     */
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
    /**
     * Each Bézier edge of the fold has an anchor and a control on the corner's edge (horizontal: y
     * = cornerY, vertical: x = cornerX), an end point (Cross) on the line from touchPoint to its
     * control, and its midpoint at t = 0.5.
     */
    PointF horizontalControl;
    PointF horizontalCurveMid;
    PointF horizontalCross;

    PointF verticalAnchor;
    PointF verticalControl;
    PointF verticalCurveMid;
    PointF verticalCross;

    Path frontPath, backPath;

    boolean animating = false;

    boolean flipEnabled = false;

    public interface OnPageTurnListener {
        public void onPageTurned();
    }

    OnPageTurnListener listener = null;

    public PageTurningFrameLayout(Context paramContext) {
        super(paramContext);
        initPoints();
    }

    public PageTurningFrameLayout(Context paramContext,
                                  AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initPoints();
    }

    public PageTurningFrameLayout(Context paramContext,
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

    /**
     * Creates buffer, its canvas, the filtering paint and the white back bitmap on the first call
     * only, then clears to grey on every call; Bitmap.createBitmap rejects a zero width or height,
     * so the view must be laid out first.
     */
    public void prepareBitmaps() {
        if (buffer == null) {
            buffer = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            canvas = new Canvas(buffer);
            paint = new Paint(Paint.FILTER_BITMAP_FLAG);

            backBitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            backBitmap.eraseColor(0xFFFFFFFF);
        }

        canvas.drawColor(0xFFAAAAAA);
    }

    /**
     * Chooses the nearer corner per axis; getWidth() / 2 is integer division, so with width 1081
     * the split is 540: x = 540 picks the left corner, x = 540.5 the right.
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

        // This starts on the top-right edge, which selects the right corner. The
        // task then slides the point left and down.
        touchPoint.x = getWidth();
        touchPoint.y = 0;
        updateCorner(touchPoint.x, touchPoint.y);

        // The cache must be built before getDrawingCache is read, and the old snapshot is recycled
        // before it is replaced so its pixel memory is freed.
        this.setDrawingCacheEnabled(true);
        this.buildDrawingCache();

        if (pageBitmap != null) {
            pageBitmap.recycle();
            pageBitmap = null;
        }

        prepareBitmaps();

        pageBitmap = Bitmap.createBitmap(this.getDrawingCache());

        this.destroyDrawingCache();

        // Integer division runs before the float conversion: width 1080 gives stepX 43 and height
        // 1920 gives stepY 76, so the task takes 51 steps of 20 ms to carry x from 1080 past
        // -1080.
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
     *
     * @param event {@link MotionEvent}
     * @return true continue tuchevents
     */
    public boolean handleTouch(MotionEvent event) {
        /**
         * 拖动翻页
         */
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // MOVE clears the buffer's canvas, so it relies on an earlier DOWN having called
            // prepareBitmaps; the corner chosen on DOWN stays fixed while the fold follows the
            // finger.
            canvas.drawColor(0xFFAAAAAA);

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

            pageBitmap = Bitmap.createBitmap(this.getDrawingCache());

            this.destroyDrawingCache();
            postInvalidate();
        }

        /**
         * 页面抬起事件
         */
        if (event.getAction() == MotionEvent.ACTION_UP) {
            canvas.drawColor(0xFFAAAAAA);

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
        // Rewrites each two-point line as y = kx + b and solves k1 x + b1 = k2 x + b2. Example:
        // (0,0)-(1,1) and (0,2)-(1,1) give k1 = 1, b1 = 0, k2 = -1, b2 = 2, so the result is (1,
        // 1). With float math, a vertical or parallel line yields infinite or NaN coordinates
        // rather than an exception.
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
     * Steps touchPoint the same way as TurnPageTask, but nothing after its loop restores the
     * corner, clears animating or calls the listener.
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

            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the UI thread after the loop: the listener is told first, then the fold
            // collapses to the corner and normal drawing resumes.
            if (listener != null) {
                listener.onPageTurned();
            }

            canvas.drawColor(0xFFAAAAAA);

            touchPoint.x = cornerX;
            touchPoint.y = cornerY;

            animating = false;
            postInvalidate();
        }
    }

    /**
     * Each control point is where the perpendicular bisector of the touch-to-corner segment meets
     * the corner's horizontal or vertical edge, and each anchor lies half the control-to-corner
     * distance further out. Example: corner (1080, 0) and touch (540, 400) give mid (810, 200),
     * horizontalControl (661.85, 0), verticalControl (1080, 564.5), horizontalAnchor (452.78, 0)
     * and verticalAnchor (1080, 846.75). A touch level with the corner on either axis zeroes a
     * denominator.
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
        horizontalControl.x = midX
                - (cornerY - midY) * (cornerY - midY) / (cornerX - midX);
        horizontalControl.y = cornerY;

        verticalControl.x = cornerX;
        verticalControl.y = midY
                - (cornerX - midX) * (cornerX - midX) / (cornerY - midY);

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

        // (anchor + 2 * control + cross) / 4 is the quadratic Bézier's point at t = 0.5, where
        // backPath cuts each curve.
        horizontalCurveMid.x = (horizontalAnchor.x + 2 * horizontalControl.x + horizontalCross.x) / 4;
        horizontalCurveMid.y = (2 * horizontalControl.y + horizontalAnchor.y + horizontalCross.y) / 4;

        verticalCurveMid.x = (verticalAnchor.x + 2 * verticalControl.x + verticalCross.x) / 4;
        verticalCurveMid.y = (2 * verticalControl.y + verticalAnchor.y + verticalCross.y) / 4;
    }

    /**
     * 绘制前页
     */
    private void drawFrontPage(Canvas canvas, Bitmap bitmap) {
        // frontPath encloses the lifted region: along one curve to the touch point, back along the
        // other curve, then to the corner. XOR with the full-canvas clip leaves only the outside,
        // so the snapshot shows where the page still lies flat.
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
        // Depends on frontPath from drawFrontPage in the same frame. The clip is the lifted region
        // cut by the polygon through both curve midpoints and the corner; only that part gets the
        // white back, and the rest of the lifted region keeps the grey fill.
        backPath.reset();
        backPath.moveTo(horizontalAnchor.x, horizontalAnchor.y);
        backPath.lineTo(horizontalCurveMid.x, horizontalCurveMid.y);
        backPath.lineTo(verticalCurveMid.x, verticalCurveMid.y);
        backPath.lineTo(verticalAnchor.x, verticalAnchor.y);
        backPath.lineTo(cornerX, cornerY);
        backPath.close();

        canvas.save();
        canvas.clipPath(frontPath);
        canvas.clipPath(backPath, Region.Op.INTERSECT);

        canvas.drawBitmap(bitmap, 0, 0, null);
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Each fold frame is redrawn from scratch: clear, recompute the geometry, draw the
        // snapshot and then the back side, and finally do one filtered blit of the buffer to the
        // screen.
        if (animating) {
            this.canvas.drawColor(0xFFAAAAAA);

            calculateControlPoints();

            drawFrontPage(this.canvas, pageBitmap);
            drawBackPage(this.canvas, backBitmap);

            canvas.drawBitmap(buffer, 0, 0, paint);
        } else {
            super.onDraw(canvas);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (animating == true) {
            // The folded snapshot drawn in onDraw stands in for the children.
        } else {
            super.dispatchDraw(canvas);
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        return super.drawChild(canvas, child, drawingTime);
    }
}
