/*
 * Click handler that opens OrderDetailActivity for one order. It starts from the store intent
 * built for owner.source.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovia.lib.xxcnt.model.Order;
import com.obnovia.xunxin.cnt.activity.OrderDetailActivity;
import com.obnovia.xunxin.cnt.intent.StoreIntents;

class OpenOrderDetailListener implements View.OnClickListener {

	final OrderListAdapter owner;
	
	private final Order order;
	
	OpenOrderDetailListener(OrderListAdapter owner, Order order) {
		this.owner = owner;
		this.order = order;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = StoreIntents.createIntent(owner.source);
		intent.setClass(owner.context, OrderDetailActivity.class);
		// The whole Order travels in the extra "msg", so the detail screen must read it under that
		// key.
		intent.putExtra("msg", order);
		owner.context.startActivity(intent);
	}

}
