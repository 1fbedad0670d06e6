/*
 * Draws the scanner overlay above the camera preview around the framing rectangle that
 * CameraManager supplies on each draw: a mask outside it, corner brackets, a centred hint chosen
 * by the scan type, a pulsing laser line, and dots for candidate points. Points arrive through
 * addPossibleResultPoint, for example from ViewfinderResultPointListener on the decoding side, and
 * both that method and the swap in onDraw lock on this view. While no result bitmap is set, each
 * draw schedules the next one for the frame area 100 ms later, so the animation keeps itself
 * going. setResultBitmap replaces the laser and dots with the bitmap and ends that loop.
 */
package com.obnovia.xunxin.capture.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.obnovia.xunxin.capture.camera.CameraManager;
import com.obnovia.xunxin.cnt.R;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder
 * rectangle and partial transparency outside it, as well as the laser scanner
 * animation and result points.
 * 
 */
public final class ViewfinderView extends View {
    /**
     * Static, so the density from the most recently constructed view is shared by all instances
     * and sizes the hint text and its offset.
     */
    private static float density;
    
    /**
     * Alpha levels stepped through one per frame; with eight entries and 100 ms between frames,
     * one full pulse takes 800 ms.
     */
    private static final int[] scannerAlpha = { 0, 64, 128, 192, 255, 192,
        128, 64 };
    private static final long animationDelay = 100L;
    private static final int maxAlpha = 255;

    private final Paint paint;
    private Bitmap resultBitmap;
    private final int maskColor;
    private final int resultColor;
    private final int frameColor;
    private final int laserColor;
    private final int pointColor;
    private int scannerAlphaIndex;
    /**
     * Points collected since the last draw; onDraw swaps in a fresh set and keeps this one as
     * lastPossibleResultPoints.
     */
    private Collection<ResultPoint> possibleResultPoints;
    /**
     * Points drawn in the previous frame, shown again smaller and at half opacity; null once a
     * frame finds no new points.
     */
    private Collection<ResultPoint> lastPossibleResultPoints;

    private int cornerLength;
    private int cornerThickness = 5;
    
    private String scanType = "all";

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Initialize these once for performance rather than calling them every
        // time in onDraw().
        paint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        frameColor = resources.getColor(R.color.viewfinder_frame);
        laserColor = resources.getColor(R.color.viewfinder_laser);
        pointColor = resources.getColor(R.color.possible_result_points);
        scannerAlphaIndex = 0;
        possibleResultPoints = new HashSet<ResultPoint>(5);
        
        // Corner sizes scale with screen density, so at a density of 2.0 the brackets are 60 px
        // long and 4 px thick, replacing the field default of 5.
        density = context.getResources().getDisplayMetrics().density;
        cornerLength = (int) (30 * density);
        cornerThickness = (int) (2 * density);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = CameraManager.getInstance()
                .getFramingRect();
        // Returns before drawing anything while the camera has no frame yet, and in that case no
        // redraw is scheduled.
        if (frame == null) {
            return;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // Draw the exterior (i.e. outside the framing rect) darkened
        paint.setColor(resultBitmap != null ? resultColor : maskColor);
        // Four rectangles cover everything but the frame: a full-width band above, strips to the
        // left and right from frame.top to frame.bottom + 1, and a full-width band below; the +1
        // leaves the frame's bottom row and right column unmasked.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
        canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1,
                paint);
        canvas.drawRect(0, frame.bottom + 1, width, height, paint);

        if (resultBitmap != null) {
            // Draw the opaque result bitmap over the scanning rectangle
            paint.setAlpha(maxAlpha);
            canvas.drawBitmap(resultBitmap, frame.left, frame.top, paint);
        } else {
            // Draw the corners of the framing rectangle
            paint.setColor(frameColor);

            // Top left
            canvas.drawRect(frame.left - cornerThickness, frame.top
                    - cornerThickness, frame.left + cornerLength,
                    frame.top, paint);
            // Each bracket is two rectangles lying just outside the frame edge, cornerThickness
            // wide, so the lines outline the opening without covering it.
            canvas.drawRect(frame.left - cornerThickness, frame.top, frame.left,
                    frame.top + cornerLength, paint);

            // Top right
            canvas.drawRect(frame.right - cornerLength, frame.top
                    - cornerThickness, frame.right + cornerThickness,
                    frame.top, paint);
            canvas.drawRect(frame.right, frame.top, frame.right
                    + cornerThickness, frame.top + cornerLength, paint);

            // Bottom left
            canvas.drawRect(frame.left, frame.bottom, frame.left + cornerLength,
                    frame.bottom + cornerThickness, paint);
            canvas.drawRect(frame.left - cornerThickness, frame.bottom
                    - cornerLength, frame.left, frame.bottom + cornerThickness,
                    paint);

            // Bottom right
            canvas.drawRect(frame.right - cornerLength, frame.bottom,
                    frame.right, frame.bottom + cornerThickness, paint);
            canvas.drawRect(frame.right, frame.bottom - cornerLength,
                    frame.right + cornerThickness, frame.bottom
                            + cornerThickness, paint);
            paint.setColor(Color.rgb(184, 184, 184));
            paint.setTextSize(14 * density);
            String tip = "";
            // Any type other than the two matched names, including the default "all", falls
            // through to the general hint; matching ignores case.
            if (scanType.equalsIgnoreCase("focus_biz")){
            	tip = getResources().getString(R.string.scan_focus_biz);
            	// Centres the text by its measured width and puts its baseline 28 dp below the
            	// frame, which is 56 px at a density of 2.0.
            	canvas.drawText(tip, (width-paint.measureText(tip))/2, frame.bottom + 28 * density, paint);
            } else if (scanType.equalsIgnoreCase("shop_cart")){
            	tip = getResources().getString(R.string.scan_shop_cart);
            	canvas.drawText(tip, (width-paint.measureText(tip))/2, frame.bottom + 28 * density, paint);
            } else {
            	tip = getResources().getString(R.string.scan_type_all);
            	canvas.drawText(tip, (width-paint.measureText(tip))/2, frame.bottom + 28 * density, paint);
            }
            
           
            // Draw a pulsing "laser scanner" line through the middle
            paint.setColor(laserColor);
            paint.setAlpha(scannerAlpha[scannerAlphaIndex]);
            // Wraps the index, so after entry 7 (alpha 64) the next frame uses entry 0 (alpha 0).
            scannerAlphaIndex = (scannerAlphaIndex + 1) % scannerAlpha.length;
            // With frame.top 200 and a height of 300, middle is 350 and the line covers rows 349
            // to 351, since a rectangle's bottom edge is exclusive.
            int middle = frame.height() / 2 + frame.top;
            canvas.drawRect(frame.left + 2, middle - 1, frame.right - 1,
                    middle + 2, paint);

            // Locks on the view, the same monitor the synchronized addPossibleResultPoint uses, so
            // a point added during the swap lands in exactly one of the two sets.
            synchronized (this) {
            Collection<ResultPoint> currentPossible = possibleResultPoints;
            Collection<ResultPoint> currentLast = lastPossibleResultPoints;
            if (currentPossible.isEmpty()) {
                lastPossibleResultPoints = null;
            } else {
                // A new set replaces the drawn one instead of clearing it, because currentPossible
                // is kept and redrawn next frame as the faded set.
                possibleResultPoints = new HashSet<>(5);
                lastPossibleResultPoints = currentPossible;
                paint.setAlpha(maxAlpha);
                paint.setColor(pointColor);
                for (ResultPoint point : currentPossible) {
                    // Point coordinates are treated as relative to the frame's top-left corner,
                    // hence the offset by frame.left and frame.top.
                    canvas.drawCircle(frame.left + point.getX(), frame.top
                            + point.getY(), 6.0f, paint);
                }
            }
            if (currentLast != null) {
                paint.setAlpha(maxAlpha / 2);
                paint.setColor(pointColor);
                for (ResultPoint point : currentLast) {
                    canvas.drawCircle(frame.left + point.getX(), frame.top
                            + point.getY(), 3.0f, paint);
                }
            }
            }

            // Request another update at the animation interval, but only
            // repaint the laser line,
            // not the entire viewfinder mask.
            postInvalidateDelayed(animationDelay, frame.left, frame.top,
                    frame.right, frame.bottom);
        }
    }

    public void clearResultBitmap(){
    	this.resultBitmap = null;
    	// With the bitmap gone, the next draw uses the mask color again and restarts the
    	// self-scheduling laser loop.
    	invalidate();
    }
    
    /**
     * The next draw paints the mask with resultColor, draws the bitmap at the frame's top-left
     * corner and schedules no further redraw.
     */
    public void setResultBitmap(Bitmap resultBitmap){
    	this.resultBitmap = resultBitmap;
    	invalidate();
    }
    
    /**
     * 
     * @param resultPoint
     *            resultPoint of scanned barcode
     */
    public synchronized void addPossibleResultPoint(ResultPoint resultPoint) {
        // May be called from a thread other than the UI thread; the synchronized modifier pairs
        // with the block in onDraw.
        possibleResultPoints.add(resultPoint);
    }

    /**
     * Takes effect on the next draw, as nothing is invalidated here; a null type would throw when
     * onDraw calls equalsIgnoreCase on it.
     */
    public void setType(String type){
    	this.scanType = type;
    }
}
