/*
 * Turns order broadcasts into notices on the member order screen. A take-orders action sends
 * notice type 1 with empty text, and a return-orders action sends type 2 with the refund_msg
 * extra.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MemberOrderReceiver extends BroadcastReceiver {

	final MemberOrderActivity activity;

	MemberOrderReceiver(MemberOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// -1 is the default when the OrderId extra is absent, so the orderId > -1 checks skip
		// broadcasts without an id.
		int orderId = intent.getIntExtra("OrderId", -1);

		if (action.equals("action.takeOrders")) {
			if (orderId > -1) {
				activity.sendOrderNotice(orderId,1, "");
			}
		} else if (action.equals("action.returnOrders")) {
			if (orderId > -1) {
				String message = intent.getStringExtra("refund_msg");
				activity.sendOrderNotice(orderId,2, message);
			}
		}
	}

}
