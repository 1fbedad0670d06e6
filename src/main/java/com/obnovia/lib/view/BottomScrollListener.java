/*
 * Touch listener for a scroll view inside a ScrollViewContainer: it sets container.topScrollable
 * to true only when the view is scrolled exactly to its bottom and container.currentState is 0,
 * and returns false so the scroll view still handles the touch.
 */
package com.obnovia.lib.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class BottomScrollListener implements View.OnTouchListener {
	private final ScrollViewContainer container;

    BottomScrollListener(ScrollViewContainer scrollViewContainer) {
		container = scrollViewContainer;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		ScrollView scrollView = (ScrollView) view;

		if (scrollView.getScrollY() == scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight()
			&& container.currentState == 0) {
			container.topScrollable = true;
		} else {
			container.topScrollable = false;
		}

		return false;
	}
}
