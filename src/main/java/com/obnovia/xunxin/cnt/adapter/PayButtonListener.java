/*
 * Click handler for an order's main action button. The order's state picks the action. States 2 to
 * 5 offer a refund or a rebuy through a confirmation dialog. State 0 offers a return. State 6
 * starts payment. Confirmations go through owner.showConfirmCancel with the action types
 * DialogConfirmListener handles. Payment either goes straight to updateOrderState with code 103 or
 * asks the pay service with code 104. Any other state does nothing.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.api.WxPayHttpInterface;
import com.obnovia.lib.xxcnt.model.Order;
import com.obnovia.xunxin.cnt.wxapi.WXPayEntryActivity;

class PayButtonListener implements View.OnClickListener {

	final OrderListAdapter owner;
	
	private final Order order;
	
	PayButtonListener(OrderListAdapter owner, Order order) {
		this.owner = owner;
		this.order = order;
	}
	 
	@Override
	public void onClick(View v) {
		if (order.orderState == 5 ||
			order.orderState == 4 ||
			order.orderState == 3 ||
			order.orderState == 2) {
			// A refund is offered only for state 5 with payFinished -1 and a paid type above 0;
			// every other case in states 2 to 5 offers a rebuy.
			if (order.orderState == 5 && order.payFinished == -1 && order.payType > 0) { // 申请退款
				owner.showConfirmCancel(order, "确定申请退款？", 22);
			} else {	// 再次购买
				owner.showConfirmCancel(order, "确定再次购买？", 23);
			}
		} else if (order.orderState == 0) {	// 退单
			owner.showConfirmCancel(order, "确定要退单？", 0);
		} else if (order.orderState == 6) {	// 去付款
			int typeWeiXinpay = StorePrefs2.getInstance().getInt("wxpay");
			int typeCashpay = StorePrefs2.getInstance().getInt("cashpay");
			// Cents are truncated, so any total below 0.01 counts as 0, e.g. 0.009 gives 0, and
			// the order is moved to state 0 without payment.
			int orderprice = (int) (order.totalPrice*100); 
			if(orderprice == 0){
				owner.orderContainer.setVisibility(View.VISIBLE);
				owner.service.updateOrderState(owner.source, order.orderId, 0, owner.refreshHandler, 103);
			}else{
				// A flag sum of 2, e.g. both store flags at 1, lets the user choose in the pay
				// dialog. With WeChat pay on alone, the SDK checks run first. Otherwise the order
				// is placed directly, as with cash.
				if(typeCashpay + typeWeiXinpay == 2){	// 弹出支付选项
					owner.showPayDialog(order.orderId, order.totalPrice);
				}else if(typeWeiXinpay == 1){ // 微信支付
					// 判断是否安装微信
					if (!owner.wxApi.isWXAppInstalled()) {
						Toast.makeText(owner.context, "您还没有安装微信,暂不支持微信支付，" +
								"请联系商家或安装微信!", Toast.LENGTH_SHORT).show();
					} else if(!owner.wxApi.isWXAppSupportAPI()) { // 是否支持支付功能
						Toast.makeText(owner.context, "您安装的微信版本不支持，请联系商家或升级微信！",
								Toast.LENGTH_SHORT).show();
					} else {
						owner.orderContainer.setVisibility(View.VISIBLE);
						// owner.title and owner.mode keep the order id and amount as strings, e.g.
						// 25.5 becomes "25.5", for the pay request.
						WXPayEntryActivity.payFrom = 2;
						owner.title = String.valueOf(order.orderId);
						String name = StorePrefs2.getInstance().getStoreName();
						owner.mode = String.valueOf(order.totalPrice);
						owner.queryHelper = new WxPayHttpInterface(owner.context, owner.refreshHandler, 104, owner.source);
						owner.queryHelper.requestWxPay(name, owner.title, owner.mode, "迅信购物");
					}
				}else{
					owner.orderContainer.setVisibility(View.VISIBLE);
					owner.service.updateOrderState(owner.source, order.orderId, 0, owner.refreshHandler, 103);
				}
			}
		}
	}

}
