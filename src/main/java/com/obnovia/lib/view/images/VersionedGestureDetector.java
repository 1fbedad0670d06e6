/*
 * Turns raw touch events into drag, fling and pinch-scale callbacks on an OnGestureListener, with
 * create picking one of three nested detectors by platform version. The base detector tracks one
 * pointer. It ignores movement until it exceeds the touch slop, then reports each move delta and,
 * on release, a fling if the tracked velocity is fast enough. The Eclair subclass follows a single
 * active pointer through multi-touch by remapping which pointer index the base reads coordinates
 * from. The Froyo subclass also feeds every event to a ScaleGestureDetector before the drag logic
 * runs.
 */
package com.obnovia.lib.view.images;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public abstract class VersionedGestureDetector {
    /**
     * Set only by create, after the detector is built. The drag and fling paths call it, so a
     * detector must receive it before any event arrives.
     */
    OnGestureListener listener;
    static final String TAG = "VersionedGestureDetector";

    /**
     * Chooses by SDK level: below 5 the single-touch base, 5 to 7 the multi-pointer Eclair
     * version, and 8 and up the Froyo version with scale support.
     */
    public static VersionedGestureDetector create(Context context, OnGestureListener listener) {
        final int sdkVersion = Build.VERSION.SDK_INT;
        VersionedGestureDetector detector = null;
        if (sdkVersion < Build.VERSION_CODES.ECLAIR) {
            detector = new BaseGestureDetector(context);
        } else if (sdkVersion < Build.VERSION_CODES.FROYO) {
            detector = new EclairGestureDetector(context);
        } else {
            detector = new FroyoGestureDetector(context);
        }
        detector.listener = listener;
        return detector;
    }

    public abstract boolean onTouchEvent(MotionEvent ev);

    public abstract boolean isInProgress();

    public interface OnGestureListener {

        /**
         * dx and dy are the movement since the last reported drag position, not since the touch
         * began.
         */
        public void onDrag(float dx, float dy);

        public void onFling(float startX, float startY, float velocityX, float velocityY);

        public void onScale(float scaleFactor, float focusX, float focusY);
    }

    private static class BaseGestureDetector extends VersionedGestureDetector {

        /**
         * Last position reported to onDrag or recorded on ACTION_DOWN. It is package-visible so
         * the Eclair subclass can reset it when the active pointer changes.
         */
        float lastX;
        float lastY;
        final float touchSlop;
        final float minFlingVelocity;

        public BaseGestureDetector(Context context) {
            final ViewConfiguration configuration = ViewConfiguration.get(context);
            minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            touchSlop = configuration.getScaledTouchSlop();
        }

        /**
         * Obtained on ACTION_DOWN, then recycled and cleared on ACTION_UP or ACTION_CANCEL. It is
         * null between gestures, so the later uses check for that.
         */
        private VelocityTracker velocityTracker;
        private boolean dragging;

        float getEventX(MotionEvent event) {
            return event.getX();
        }

        float getEventY(MotionEvent event) {
            return event.getY();
        }

        @Override
        public boolean isInProgress() {
            return false;
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Switches on the unmasked action, so pointer-index codes match no case here. The
            // Eclair subclass handles pointer-up before calling in.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(event);
                    lastX = getEventX(event);
                    lastY = getEventY(event);
                    dragging = false;
                    break;
                case MotionEvent.ACTION_MOVE: {
                    final float x = getEventX(event);
                    final float y = getEventY(event);
                    final float dx = x - lastX;
                    final float dy = y - lastY;
                    // lastX/lastY do not move until dragging starts, so the delta grows from the
                    // down point. With a slop of 8, a move of (3, 4) gives 5 and is ignored, while
                    // a later move of (6, 8) gives 10, starts the drag and reports onDrag(6, 8).
                    if (!dragging) {
                        // Use Pythagoras to see if drag length is larger than
                        // touch slop
                        dragging = FloatMath.sqrt((dx * dx) + (dy * dy)) >= touchSlop;
                    }
                    if (dragging) {
                        listener.onDrag(dx, dy);
                        lastX = x;
                        lastY = y;

                        if (null != velocityTracker) {
                            velocityTracker.addMovement(event);
                        }
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                    // A fling needs an active drag and a tracker, and either axis reaching the
                    // minimum is enough. For example, vX -1200 and vY 300 against a minimum of 50
                    // give onFling(x, y, 1200, -300).
                    if (dragging && (null != velocityTracker)) {
                        lastX = getEventX(event);
                        lastY = getEventY(event);

                        // Compute velocity within the last 1000ms
                        velocityTracker.addMovement(event);
                        // Pixels / second
                        velocityTracker.computeCurrentVelocity(1000);

                        final float vX = velocityTracker.getXVelocity();
                        final float vY = velocityTracker.getYVelocity();

                        // If the velocity is at least minVelocity, perform a fling
                        if (Math.max(Math.abs(vX), Math.abs(vY)) >= minFlingVelocity) {
                            listener.onFling(lastX, lastY, -vX, -vY);
                        }
                    }
                    // Recycle Velocity Tracker
                    if (null != velocityTracker) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // Recycle Velocity Tracker
                    if (null != velocityTracker) {
                        velocityTracker.recycle();
                        velocityTracker = null;
                    }
                    break;
            }

            return true;
        }
    }

    @TargetApi(5)
    private static class EclairGestureDetector extends BaseGestureDetector {

        private static final int INVALID_POINTER_ID = -1;
        private int activePointerId = INVALID_POINTER_ID;
        /**
         * Index of the active pointer within the current event. It is recomputed from
         * activePointerId before each call into the base handler, because indexes can shift
         * between events.
         */
        private int activePointerIndex = 0;

        public EclairGestureDetector(Context context) {
            super(context);
        }

        @Override
        float getEventX(MotionEvent event) {
            try {
                return event.getX(activePointerIndex);
            } catch (Exception exception) {
                return event.getX();
            }
        }

        @Override
        float getEventY(MotionEvent event) {
            try {
                return event.getY(activePointerIndex);
            } catch (Exception exception) {
                return event.getY();
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN:
                    activePointerId = event.getPointerId(0);
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    activePointerId = INVALID_POINTER_ID;
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // The pointer index sits in the action's index bits, so an action of 0x0106
                    // yields index 1.
                    final int pointerIndex = (event.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    final int pointerId = event.getPointerId(pointerIndex);
                    if (pointerId == activePointerId) {
                        // This was our active pointer going up. Choose a new
                        // active pointer and adjust accordingly.
                        final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
                        activePointerId = event.getPointerId(newPointerIndex);
                        lastX = event.getX(newPointerIndex);
                        lastY = event.getY(newPointerIndex);
                    }
                    break;
            }

            // After UP or CANCEL the id is invalid, so pointer id 0 is looked up instead. This
            // runs before super.onTouchEvent because the base reads coordinates through
            // getEventX/getEventY.
            activePointerIndex = event.findPointerIndex(activePointerId != INVALID_POINTER_ID ? activePointerId : 0);
            return super.onTouchEvent(event);

        }

    }

    @TargetApi(8)
    private static class FroyoGestureDetector extends EclairGestureDetector {

        private final ScaleGestureDetector scaleDetector;

        public FroyoGestureDetector(Context context) {
            super(context);
            // scaleListener is a field initializer, which Java runs after super(context) returns
            // and before this line, so it is already set here.
            scaleDetector = new ScaleGestureDetector(context, scaleListener);
        }

        private final ScaleGestureDetector.OnScaleGestureListener scaleListener = new GestureScaleListener(this);

        @Override
        public boolean isInProgress() {
            return scaleDetector.isInProgress();
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            // The scale detector sees each event first, and its result is ignored. The return
            // value comes from the drag logic, which is always true.
            scaleDetector.onTouchEvent(ev);
            return super.onTouchEvent(ev);
        }

    }

}
