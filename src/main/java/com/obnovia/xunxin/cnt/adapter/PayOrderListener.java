/*
 * Cash choice in the pay dialog: closes the dialog and moves the order to state 0 with result code
 * 103.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.view.View;

class PayOrderListener implements View.OnClickListener {

	final OrderListAdapter owner;
	
	private final int orderId;
	
	PayOrderListener(OrderListAdapter owner, int orderId) {
		this.owner = owner;
		this.orderId = orderId;
	}
	
	@Override
	public void onClick(View v) {
		owner.payDialog.dismiss();
		owner.orderContainer.setVisibility(View.VISIBLE);
		owner.service.updateOrderState(owner.source, orderId, 0, owner.refreshHandler, 103);
	}

}
