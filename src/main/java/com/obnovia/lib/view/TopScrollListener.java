/*
 * Touch listener for a scroll view that sets container.bottomScrollable to true only at scroll
 * offset 0 with container.currentState 1; returning false leaves the touch to the scroll view.
 */
package com.obnovia.lib.view;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

class TopScrollListener implements View.OnTouchListener {
	private final ScrollViewContainer container;

    TopScrollListener(ScrollViewContainer scrollViewContainer) {
		container = scrollViewContainer;
	}

	@Override
	public boolean onTouch(View view, MotionEvent event) {
		ScrollView scrollView = (ScrollView) view;

		if (scrollView.getScrollY() == 0 && container.currentState == 1) {
			container.bottomScrollable = true;
		} else {
			container.bottomScrollable = false;
		}

		return false;
	}
}
