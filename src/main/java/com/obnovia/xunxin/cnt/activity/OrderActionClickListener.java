/*
 * Runs the single action button on the order detail screen, and the order's orderState decides
 * what the button does. States 1 to 5 offer a refund or buying again, state 0 offers returning the
 * order, and state 6 starts payment. Any other state does nothing. The confirmable actions go
 * through activity.addOrderAction with a numeric code. Payment either submits the order straight
 * away or starts a WeChat prepay request, and the result comes back to the activity handler.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxcnt.api.WxPayHttpInterface;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.xunxin.cnt.wxapi.WXPayEntryActivity;

class OrderActionClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;

	OrderActionClickListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// A refund is offered only in state 5 when payFinished is -1 and payType is positive.
		// Every other case in states 1 to 5 offers a repeat purchase.
		if (activity.order.orderState == 5 || activity.order.orderState == 4 || activity.order.orderState == 3 || activity.order.orderState == 2
				|| activity.order.orderState == 1) {
			// 申请退款或再次购买
			if (activity.order.orderState == 5 && (activity.order.payFinished == -1) && (activity.order.payType > 0)) {
				activity.addOrderAction(activity.order, "确定申请退款？", 22);
			} else {
				// Action 23 is a repeat purchase, which OrderActionConfirmCallback rebuilds from
				// the order's goods.
				activity.addOrderAction(activity.order, "确定再次购买？", 23);
			}

		} else if (activity.order.orderState == 0) {
			// 退单
			activity.addOrderAction(activity.order, "确定要退单？", 0);
		} else if (activity.order.orderState == 6) {
			// 支付
			int wxPay = StorePrefs2.getInstance().getInt("wxpay");
			// When the two preferences sum to 2 (for example, both are 1), the user chooses a
			// payment method. If only wxpay is 1, WeChat is used. Otherwise the order is submitted
			// without online payment.
			int cashPay = StorePrefs2.getInstance().getInt("cashpay");

			// The price is converted to cents by truncation. Any total below 0.01, such as 0.004,
			// gives 0 and is treated as a free order.
			int priceTemp = (int) (activity.order.totalPrice * 100);
			if (priceTemp == 0) {
				// 0元商品直接提交订单
				activity.loadingView.setVisibility(View.VISIBLE);
				// Setting the order to state 0 submits it, and the reply arrives as handler code
				// 103.
				activity.orderHttp.updateOrderState(activity.getStoreId(), activity.order.orderId, 0, activity.handler, 103);
			} else if (cashPay + wxPay == 2) {
				// 弹出框，让用户选支付方式
				activity.createPayDialog(activity.order.orderId, activity.order.totalPrice);
			} else if (wxPay == 1) {
				// Both WeChat checks must pass before any request is sent. Otherwise only a toast
				// is shown and the loading view stays hidden.
				if (!activity.wxApi.isWXAppInstalled()) {
					Toast.makeText(activity, "您还没有安装微信,暂不支持微信支付，请联系商家或安装微信!", Toast.LENGTH_SHORT).show();
				} else if (!activity.wxApi.isWXAppSupportAPI()) {
					Toast.makeText(activity, "您安装的微信版本不支持，请联系商家或升级微信！", Toast.LENGTH_SHORT).show();
				} else {
					activity.loadingView.setVisibility(View.VISIBLE); // 加载框显示
					// payFrom is a static field on WXPayEntryActivity, so each payment start
					// overwrites it for the whole app.
					WXPayEntryActivity.payFrom = 3;
					// payOrderId is kept on the activity so that later steps of the payment flow
					// can use it.
					activity.payOrderId = String.valueOf(activity.order.orderId);
					String storeName = StorePrefs2.getInstance().getStoreName();
					// The amount is sent as the decimal text of the double, so 12.5 becomes "12.5"
					// and is not converted to cents.
					String totalFeeS = String.valueOf(activity.order.totalPrice);
					// The reply to the prepay request arrives as handler code 104, which launches
					// the WeChat payment.
					activity.wxPayRequest = new WxPayHttpInterface(activity, activity.handler, 104, activity.getStoreId());
					activity.wxPayRequest.requestWxPay(storeName, activity.payOrderId, totalFeeS, "迅信购物");
				}

			} else {
				activity.loadingView.setVisibility(View.VISIBLE);
				activity.orderHttp.updateOrderState(activity.getStoreId(), activity.order.orderId, 0, activity.handler, 103);
			}
		}

	}
}
