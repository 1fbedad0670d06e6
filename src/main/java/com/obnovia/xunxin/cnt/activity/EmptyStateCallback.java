/*
 * Dialog button callback for the type fragment that ends the loading state. It hides the loading
 * layout and its text and stops the swipe-refresh spinner, without starting any reload.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import com.obnovia.lib.view.CommonDialog;

class EmptyStateCallback implements CommonDialog.ButtonCallback {

	final MainTypeFragment fragment;

	EmptyStateCallback(MainTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick() {
		fragment.loadingLayout.setVisibility(View.GONE);
		fragment.loadingTv.setVisibility(View.GONE);
		fragment.swipeContainer.setRefreshing(false);
	}

}
