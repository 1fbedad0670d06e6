/*
 * Receives the broadcast carrying WeChat's payment result for the order detail screen. A cancel or
 * any other error hides the loading view and shows a notice. Success records the time and starts
 * polling the server, with replies going to handler code 11. That handler case keeps re-querying
 * on failure for up to 5 minutes from the time recorded here.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obnovia.lib.xxcnt.api.WxPayHttpInterface;

class WechatPayResultReceiver extends BroadcastReceiver {
	final OrderDetailActivity activity;

	WechatPayResultReceiver(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Only the wechat_pay3 action is acted on, so other actions delivered to this receiver are
		// ignored.
		if (intent.getAction().equals("com.obnovia.xunxin.cnt.intent.action.wechat_pay3")) {
			// A missing errCode defaults to -1, which falls into the failure branch.
			int errCode = intent.getIntExtra("errCode", -1);
			// -2：用户取消，0：支付成功
			if (errCode == -2) {
				activity.showNotice("您已取消支付,商家暂未收到您的订单！");
				activity.loadingView.setVisibility(View.GONE);
			} else if (errCode == 0) {
				// 记录支付时间，失败后5分钟内重试查询
				activity.lastPayTime = System.currentTimeMillis();
				// 联网查询支付结果
				activity.wxPayRequest = new WxPayHttpInterface(activity, activity.handler, 11, activity.getStoreId());
				// The loading view stays visible during the query, and handler case 11 hides it
				// once a result is parsed.
				activity.wxPayRequest.queryPay(String.valueOf(activity.order.orderId));
			} else {
				activity.loadingView.setVisibility(View.GONE);
				activity.showNotice("支付失败！");
			}
		}

	}
}
