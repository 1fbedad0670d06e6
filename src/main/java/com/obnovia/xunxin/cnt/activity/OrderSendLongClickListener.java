/*
 * Long-click handler for the send-order root view; returning false leaves the event to other
 * handling.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class OrderSendLongClickListener implements View.OnLongClickListener {
	final OrderSendFragment fragment;

	OrderSendLongClickListener(OrderSendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onLongClick(View view) {
		return false;
	}
}
