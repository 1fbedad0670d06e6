/*
 * Delivers load-more messages to the order-history fragment on the handler's looper. Code 2
 * re-runs refreshOrderList against the current orders and the static page index, without replacing
 * the adapter's list.
 */
package com.obnovia.xunxin.cnt.activity;

import android.os.Handler;
import android.os.Message;

class OrderHistoryHandler extends Handler {
	final OrderHistoryFragment fragment;

	OrderHistoryHandler(OrderHistoryFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		case 2:
			fragment.refreshOrderList(OrderHistoryFragment.pageIndex, fragment.orders, 2);
			break;
		}

	}
}
