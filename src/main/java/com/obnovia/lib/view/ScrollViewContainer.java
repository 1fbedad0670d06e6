/*
 * Lays out two child views as stacked screens, the first above the second, and slides them
 * together by one shared vertical offset. dispatchTouchEvent moves that offset while a drag is
 * allowed, clamping it between minus the container height and zero and sending children a cancel
 * once the drag passes 8 pixels; onLayout then places both children from it. On release away from
 * either end it picks a target state from speed or position and starts a timer whose task posts a
 * message to the handler every 2 ms. onMeasure must run before touches, since it records the size
 * and the two children.
 */
package com.obnovia.lib.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 提供两屏上下滑动的，自定义控件
 */
public class ScrollViewContainer extends RelativeLayout {

    public static final int STATE_FIRST = 0;
    public static final int STATE_SECOND = 1;
    public static final int STATE_THIRD = 2;

    public static final float SCROLL_RATIO = 6.5f;

    /**
     * Static, so disabling drag affects every instance at once.
     */
    public static Boolean scrollEnabled = true;

    private Handler handler;
    private OnTouchListener topTouchListener;
    private OnTouchListener bottomTouchListener;
    private View topView;
    private View bottomView;
    /**
     * Guards the one-time capture in onMeasure; later measures keep the first size and children.
     */
    private boolean measured = false;

    /**
     * Top edge of the first child, from 0 (first child at the top) to -containerHeight (moved up
     * by one container height).
     */
    float offsetY;

    ScrollTimer timer;

    int targetState = STATE_THIRD;
    int currentState = STATE_FIRST;
    boolean topScrollable;
    boolean bottomScrollable;

    private float lastTouchY;
    /**
     * Counts move events the drag ignored; a drag starts only while it is 0, and -1 after a second
     * finger blocks it until the next down.
     */
    private int pendingTouches;
    int containerHeight;
    private int containerWidth;

    // 触摸速度追踪
    private VelocityTracker velocityTracker;

    /**
     * Each constructor builds the handler and both touch listeners; onMeasure attaches the
     * listeners to the children later.
     */
    public ScrollViewContainer(Context context) {
        super(context);
        handler = new ScrollHandler(this);
        topTouchListener = new BottomScrollListener(this);
        bottomTouchListener = new TopScrollListener(this);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        handler = new ScrollHandler(this);
        topTouchListener = new BottomScrollListener(this);
        bottomTouchListener = new TopScrollListener(this);
    }

    public ScrollViewContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        handler = new ScrollHandler(this);
        topTouchListener = new BottomScrollListener(this);
        bottomTouchListener = new TopScrollListener(this);
    }

    private void initTimer() {
        timer = new ScrollTimer(handler);
    }

    /**
     * The settle timer's thread lives from attach to detach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initTimer();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling the Timer as well stops its thread; attaching again builds a fresh
        // ScrollTimer.
        timer.stopTimer();
        timer.timer.cancel();
        super.onDetachedFromWindow();
    }

    /**
     * 根据拖动更新两屏的偏移，抬起时决定滑向哪一屏
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (velocityTracker == null) {
                    velocityTracker = VelocityTracker.obtain();// 获取追踪器
                } else {
                    velocityTracker.clear();// 重置
                }
                // 记录当前Y值
                lastTouchY = ev.getY();
                velocityTracker.addMovement(ev);// 记录拖动事件上下文
                // A new gesture may drag again even if the previous gesture was blocked.
                pendingTouches = 0;// 重置
                break;

            case MotionEvent.ACTION_MOVE:
                velocityTracker.addMovement(ev);
                // Drags only from the first state, with the top flag set and no ignored moves yet
                // in this gesture.
                if (scrollEnabled && topScrollable && currentState == STATE_FIRST && pendingTouches == 0) {

                    // Adds the finger's movement since the last event; for example Y going from
                    // 100 to 70 moves the offset by -30.
                    offsetY += ev.getY() - lastTouchY;

                    if (offsetY > 0) {
                        offsetY = 0;
                        currentState = STATE_FIRST;
                    } else if (offsetY < -containerHeight) {
                        offsetY = -containerHeight;
                        currentState = STATE_SECOND;
                    }
                    // Once past 8 px of drag, children get a cancel instead of the move so they
                    // stop handling the gesture.
                    if (offsetY < -8) {
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                } else if (scrollEnabled && bottomScrollable && currentState == STATE_SECOND && pendingTouches == 0) {

                    offsetY += ev.getY() - lastTouchY;

                    if (offsetY < -containerHeight) {
                        offsetY = -containerHeight;
                        currentState = STATE_SECOND;
                    } else if (offsetY > 0) {
                        offsetY = 0;
                        currentState = STATE_FIRST;
                    }
                    // Same 8 px threshold measured from the lower end: with height 1000, cancel
                    // once the offset is above -992.
                    if (offsetY > 8 - containerHeight) {
                        ev.setAction(MotionEvent.ACTION_CANCEL);
                    }
                } else if (pendingTouches >= 0) {
                    pendingTouches++;
                }
                lastTouchY = ev.getY();
                // Relayout places both children at the new offset.
                requestLayout();
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                lastTouchY = ev.getY();
                velocityTracker.addMovement(ev);
                // 速度单位：像素/700毫秒
                velocityTracker.computeCurrentVelocity(700);
                float velocityY = velocityTracker.getYVelocity();
                // Resting exactly at either end needs no settling.
                if (offsetY != 0 && offsetY != -containerHeight) {
                    // 速度较小时按当前位置决定目标屏，否则按滑动方向决定
                    if (Math.abs(velocityY) < 500) {
                        // Integer halving: with height 1000, offset -600 gives STATE_FIRST and
                        // -300 gives STATE_SECOND; with height 1001 the split is still -500.
                        if (offsetY <= -containerHeight / 2) {
                            targetState = STATE_FIRST;
                        } else if (offsetY > -containerHeight / 2) {
                            targetState = STATE_SECOND;
                        }
                    } else {

                        // 上滑
                        if (velocityY < 0) {
                            targetState = STATE_FIRST;
                        } else {
                            targetState = STATE_SECOND;
                        }
                    }
                    // Ticks every 2 ms; startTimer cancels any earlier task first, so only one
                    // task runs.
                    timer.startTimer(2);
                }
                break;

            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger blocks dragging for the rest of the gesture.
                pendingTouches = -1;
                break;

            default:
                break;
        }

        // 子控件分发出错时返回false
        boolean returnFlag = false;
        try {
            // Children always get the event, including a move rewritten to a cancel.
            super.dispatchTouchEvent(ev);
            returnFlag = true;
        } catch (Exception e) {
            Log.e("ScrollViewContainer", "child dispatchTouchEvent failed", e);
        }

        return returnFlag;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Ignores the given bounds: the first child's top sits at offsetY, the second follows
        // right under it, and both take the first measured width.
        topView.layout(0, (int) offsetY, containerWidth, (int) offsetY + topView.getMeasuredHeight());
        bottomView.layout(0, (int) offsetY + topView.getMeasuredHeight(), containerWidth,
                (int) offsetY + topView.getMeasuredHeight() + bottomView.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Needs at least two children; only the first two are laid out.
        if (!measured) {
            measured = true;
            containerHeight = getMeasuredHeight();
            containerWidth = getMeasuredWidth();
            topView = this.getChildAt(0);
            bottomView = this.getChildAt(1);
            bottomView.setOnTouchListener(bottomTouchListener);
            topView.setOnTouchListener(topTouchListener);
        }
    }

    class ScrollTimer {
        private ScrollTask task;
        private Handler handler;
        private Timer timer;

        public ScrollTimer(Handler handler) {
            this.handler = handler;
            this.timer = new Timer();
        }

        /**
         * A cancelled TimerTask cannot be scheduled again, so each start builds a new one;
         * Timer.schedule with a period starts at once and repeats with a fixed delay.
         */
        public void startTimer(long interval) {
            if (task != null) {
                task.cancel();
                task = null;
            }
            task = new ScrollTask(handler);
            timer.schedule(task, 0, interval);
        }

        public void stopTimer() {
            if (task != null) {
                task.cancel();
                task = null;
            }
        }

        class ScrollTask extends TimerTask {
            private Handler handler;

            public ScrollTask(Handler handler) {
                this.handler = handler;
            }

            @Override
            public void run() {
                // Runs on the Timer thread and only sends an empty message, handing each tick over
                // to the handler.
                Message msg = handler.obtainMessage();
                msg.sendToTarget();
            }
        }
    }

}
