/*
 * Delete button handler that asks OrderDetailActivity to confirm deleting the current order, using
 * action code 1.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class DeleteOrderClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;

	DeleteOrderClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 删除订单
		activity.addOrderAction(activity.order, "确定要删除订单？(删除后将无法恢复)", 1);
	}
}
