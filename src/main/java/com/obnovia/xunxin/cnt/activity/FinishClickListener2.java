/*
 * Click handler that finishes OrderDetailActivity and returns the user to the screen beneath it.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {
	final OrderDetailActivity activity;

	FinishClickListener2(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
