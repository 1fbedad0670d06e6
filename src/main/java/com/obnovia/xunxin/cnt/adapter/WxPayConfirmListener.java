/*
 * WeChat choice in the pay dialog. It closes the dialog first, so failed checks leave the user
 * back at the order list with a toast. The pay request runs only when the app is installed and
 * supports the API. It stores the order id and amount on the owner as strings and asks the pay
 * service. The reply arrives on owner.refreshHandler as code 104.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxcnt.api.WxPayHttpInterface;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.xunxin.cnt.wxapi.WXPayEntryActivity;

class WxPayConfirmListener implements View.OnClickListener {

	final OrderListAdapter owner;
	
	private final int orderId;
	
	private final double amount;
	
	WxPayConfirmListener(OrderListAdapter owner, int orderId, double amount) {
		this.owner = owner;
		this.orderId = orderId;
		this.amount = amount;
	}
	
	@Override
	public void onClick(View v) {
		owner.payDialog.dismiss();
		// 判断是否安装微信
		if (!owner.wxApi.isWXAppInstalled()) {
			Toast.makeText(owner.context, "您还没有安装微信,暂不支持微信支付，" +
					"请选择其他支付方式或安装微信!", Toast.LENGTH_SHORT).show();
		} else if(!owner.wxApi.isWXAppSupportAPI()) { // 是否支持支付功能
			Toast.makeText(owner.context, "您安装的微信版本不支持，请选择其他支付方式或升级微信！",
					Toast.LENGTH_SHORT).show();
		} else {
			owner.orderContainer.setVisibility(View.VISIBLE);
			WXPayEntryActivity.payFrom = 2;
			owner.title = String.valueOf(orderId);
			String name = StorePrefs2.getInstance().getStoreName();
			owner.mode = String.valueOf(amount);
			owner.queryHelper = new WxPayHttpInterface(owner.context, owner.refreshHandler, 104, owner.source);
			owner.queryHelper.requestWxPay(name, owner.title, owner.mode, "迅信购物");
		}
	}

}
