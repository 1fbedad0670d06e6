/*
 * Shows the store fragment's back-to-top button once the vertical scroll offset reaches 1920, and
 * hides it below that.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import com.obnovia.xunxin.cnt.view.OnScrollChangedListener;

class ScreenWidthListener implements OnScrollChangedListener {

	final MainStoreFragment fragment;

	ScreenWidthListener(MainStoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onScrollChanged(int l, int t, int oldl, int oldt) {
		// At t = 1919 the button is hidden; at t = 1920 or more it is shown.
		if (t >= 1920) {// 返回顶部按钮的显示判断
			fragment.toTopButton.setVisibility(View.VISIBLE);
		} else {
			fragment.toTopButton.setVisibility(View.GONE);
		}
	}

}
