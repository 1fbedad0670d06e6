/*
 * Click listener that jumps MallMainActivity's scrollView back to the top.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class ScrollToTopClickListener2 implements View.OnClickListener {
	final MallMainActivity activity;

	ScrollToTopClickListener2(MallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// 33 is View.FOCUS_UP, so fullScroll scrolls to the top.
		activity.scrollView.fullScroll(33);
	}
}
