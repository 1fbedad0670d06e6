/*
 * Handles the order broadcasts that OrderAllFragment registers: refreshOrders reloads the list,
 * DownOrderDatastart starts the swipe spinner, DownOrderData stops it and reloads, and wechat_pay2
 * reacts to a payment result.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obnovia.lib.xxcnt.api.WxPayHttpInterface;

class OrderAllReceiver extends BroadcastReceiver {
	final OrderAllFragment fragment;

	OrderAllReceiver(OrderAllFragment fragment) {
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
		}
		if (action.equals("com.obnovia.xunxin.cnt.intent.action.DownOrderData")) {
			fragment.refreshLayout.setRefreshing(false);
			fragment.new LoadOrdersTask().execute(0);
		}
		if (action.equals("com.obnovia.xunxin.cnt.intent.action.wechat_pay2")) {
			// A missing errCode reads as -1 and takes the failure branch; -2 takes the cancel
			// branch, and 0 starts the payment-result query.
			int errorCode = intent.getIntExtra("errCode", -1);
			// 支付取消
			if (errorCode == -2) {
				fragment.showDialog("您已取消支付,商家暂未收到您的订单！");
				MemberOrderActivity.getInstance().waitingLayout.setVisibility(View.GONE);
			}
			// 支付成功
			else if (errorCode == 0) {
				// Set before the query starts, so OrderAllHandler counts its five-minute retry
				// window from this moment.
				fragment.lastPayTime = System.currentTimeMillis();
				fragment.requestTask = new WxPayHttpInterface(fragment.getActivity(),
						fragment.handler, 11,fragment.ownerId);
				fragment.requestTask.queryPay(fragment.adapter.title);

			}
			// 支付失败
			else {
				MemberOrderActivity.getInstance().waitingLayout.setVisibility(View.GONE);
				fragment.showDialog("支付失败！");

			}

		}
	}

}
