/*
 * Click handler for an order's delete control: asks the owning adapter for a confirmation with
 * action type 1, which DialogConfirmListener turns into a cancelOrder request.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.view.View;

import com.obnovia.lib.xxcnt.model.Order;

class DeleteOrderListener implements View.OnClickListener {

	final OrderListAdapter owner;
	
	private final Order order;
	
	DeleteOrderListener(OrderListAdapter owner, Order order) {
		this.owner = owner;
		this.order = order;
	}
	
	@Override
	public void onClick(View v) {
		owner.showConfirmCancel(order, "确定要删除订单？(删除后将无法恢复)", 1);
	}

}
