/*
 * Handles messages for OrderConfirmFragment: message 2 widens the list by one page through
 * updateListView with state 2, and every other message is ignored.
 */
package com.obnovia.xunxin.cnt.activity;

import android.os.Handler;
import android.os.Message;

class OrderConfirmHandler extends Handler {
	final OrderConfirmFragment fragment;

	OrderConfirmHandler(OrderConfirmFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 2:
			fragment.updateListView(OrderConfirmFragment.page, fragment.orders, 2);
			break;
		default:
			break;
		}
	}

}
