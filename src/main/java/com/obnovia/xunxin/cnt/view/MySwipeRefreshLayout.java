/*
 * A SwipeRefreshLayout that leaves a drag to its child while the accumulated horizontal movement
 * since DOWN is at least the vertical movement. Otherwise it defers to the base class.
 */
package com.obnovia.xunxin.cnt.view;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class MySwipeRefreshLayout extends SwipeRefreshLayout {

	public MySwipeRefreshLayout(Context context) {
		super(context);
	}

	public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private float lastX;
	private float lastY;
	private float totalDx;
	private float totalDy;

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			totalDx = totalDy = 0;
			lastX = ev.getX();
			lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float action_x = ev.getX();
			float action_y = ev.getY();

			float dX = Math.abs(action_x - lastX);
			float dY = Math.abs(action_y - lastY);
			totalDx += dX;
			totalDy += dY;
			lastX = action_x;
			lastY = action_y;

			// Ties count as horizontal, so a MOVE with no travel yet (0 against 0) is not
			// intercepted.
			if (totalDx >= totalDy)
				return false;
			break;
		default:
			break;
		}
        
		return super.onInterceptTouchEvent(ev);
	}

}
