/*
 * Shows the back-to-top view once the scroll offset y reaches 1920 and hides it below that; the x
 * and old offsets are ignored.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import com.obnovia.xunxin.cnt.view.OnScrollChangedListener;

class MallScrollListener implements OnScrollChangedListener {
	final MallMainActivity activity;

	MallScrollListener(MallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollChanged(int x, int y, int oldx, int oldy) {
		if (y >= 1920) {
			activity.toTopView.setVisibility(View.VISIBLE);
		} else {
			activity.toTopView.setVisibility(View.GONE);
		}
	}
}
