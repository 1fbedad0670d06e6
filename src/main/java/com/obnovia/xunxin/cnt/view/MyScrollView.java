/*
 * A ScrollView that intercepts a drag only while its accumulated movement is mostly vertical, and
 * that forwards scroll position changes to an optional listener.
 */
package com.obnovia.xunxin.cnt.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {
    
	public MyScrollView(Context context) {
		super(context);
	}
	
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MyScrollView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	private float lastX;
	private float lastY;
	private float totalDx;
	private float totalDy;
	
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The totals sum absolute step distances since DOWN, so zigzag movement also counts.
			totalDx = totalDy = 0;
            lastX = ev.getX();
            lastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float action_x = ev.getX();
	    	float action_y = ev.getY();
	    	
	    	float dX = Math.abs(action_x-lastX);
	    	float dY = Math.abs(action_y-lastY);
	    	totalDx+=dX;
	    	totalDy+=dY;
	    	lastX = action_x;
	    	lastY = action_y;
	    	
	    	// If horizontal travel is at least vertical travel, the event stays with the child. A
	    	// tie, including 0 against 0, counts as horizontal. For example, steps (5,2) then
	    	// (4,3) give totals 9 against 5, so there is no intercept.
	    	if(totalDx>=totalDy) return result;
			break;
		default:
			break;
		}
		
		try{
			// Any exception from the base intercept is swallowed and reported as not intercepting.
			result = super.onInterceptTouchEvent(ev);
		}catch(Exception e){
		}
		return result;
	}
	
	private OnScrollChangedListener scrollListener = null;
	
	public void setScrollViewListener(OnScrollChangedListener scrollViewListener) {
		scrollListener = scrollViewListener;
	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);
		if (scrollListener != null) {
			scrollListener.onScrollChanged(l, t, oldl, oldt);
		}
	}
}
