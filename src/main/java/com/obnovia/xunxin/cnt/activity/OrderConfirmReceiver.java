/*
 * Handles three order broadcasts for OrderConfirmFragment: a refresh request reloads the list, a
 * download start shows the swipe layout and starts its spinner, and a download end hides it and
 * reloads. It toggles visibility as well, because showOrders hides the layout after each load.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

class OrderConfirmReceiver extends BroadcastReceiver {
	final OrderConfirmFragment fragment;

	OrderConfirmReceiver(OrderConfirmFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("com.obnovia.xunxin.cnt.intent.action.refreshOrders")) {
			fragment.new LoadOrdersTask().execute(0);

		}
		if (action.equals("com.obnovia.xunxin.cnt.intent.action.DownOrderDatastart")) {
			fragment.refreshLayout.setRefreshing(true);
			fragment.refreshLayout.setVisibility(View.VISIBLE);
		}
		if (action.equals("com.obnovia.xunxin.cnt.intent.action.DownOrderData")) {
			fragment.refreshLayout.setRefreshing(false);
			fragment.refreshLayout.setVisibility(View.GONE);
			fragment.new LoadOrdersTask().execute(0);
		}

	}

}
