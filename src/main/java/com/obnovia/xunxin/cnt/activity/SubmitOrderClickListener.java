/*
 * Button handler in the payment dialog that submits the order without online payment. It dismisses
 * the dialog, shows the loading view and requests order state 0, with the reply handled as code
 * 103.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class SubmitOrderClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;
	private final int orderId;

	SubmitOrderClickListener(OrderDetailActivity activity, int orderId) {
		this.activity = activity;
		this.orderId = orderId;
	}

	@Override
	public void onClick(View v) {
		activity.dialog.dismiss();
		activity.loadingView.setVisibility(View.VISIBLE);
		// The order id captured at construction is used, not activity.order, so the dialog acts on
		// the order it was opened for.
		activity.orderHttp.updateOrderState(activity.getStoreId(), orderId, 0, activity.handler, 103);
	}
}
