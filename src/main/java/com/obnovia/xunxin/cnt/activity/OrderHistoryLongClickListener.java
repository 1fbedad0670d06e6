/*
 * Long-click handler for the order-history root view; returning false leaves the event unconsumed
 * and does nothing else.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class OrderHistoryLongClickListener implements View.OnLongClickListener {
	final OrderHistoryFragment fragment;

	OrderHistoryLongClickListener(OrderHistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onLongClick(View view) {
		return false;
	}
}
