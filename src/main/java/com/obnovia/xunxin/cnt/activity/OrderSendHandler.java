/*
 * Receives load-more messages for the send-order fragment. Code 2 recomputes the visible count
 * from the current orders and the shared page index, leaving the adapter's list as it is.
 */
package com.obnovia.xunxin.cnt.activity;

import android.os.Handler;
import android.os.Message;

class OrderSendHandler extends Handler {
	final OrderSendFragment fragment;

	OrderSendHandler(OrderSendFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {

		case 2:
			fragment.refreshOrderList(OrderSendFragment.pageIndex, fragment.orders, 2);
			break;
		}

	}
}
