/*
 * Starts a WeChat payment from the payment-method dialog. After closing the dialog, it checks that
 * WeChat is installed and supports the API. It then shows the loading view, records the pay order
 * id on the activity and requests a prepay order, whose reply arrives at the activity handler as
 * code 104.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.xxcnt.api.WxPayHttpInterface;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.xunxin.cnt.wxapi.WXPayEntryActivity;

/**
 * 微信支付按钮事件监听器
 */
class WechatPayClickListener implements View.OnClickListener {
	final OrderDetailActivity activity;
	private final int goodsId;
	private final double totalFee;

	WechatPayClickListener(OrderDetailActivity activity, int goodsId, double totalFee) {
		this.activity = activity;
		this.goodsId = goodsId;
		this.totalFee = totalFee;
	}

	@Override
	public void onClick(View v) {
		// The dialog is dismissed first, so it closes even when a check below fails and only a
		// toast appears.
		activity.dialog.dismiss();
		if (!activity.wxApi.isWXAppInstalled()) {
			Toast.makeText(activity, "您还没有安装微信,暂不支持微信支付，请选择其他支付方式或安装微信!", Toast.LENGTH_SHORT).show();
		} else if (!activity.wxApi.isWXAppSupportAPI()) {
			Toast.makeText(activity, "您安装的微信版本不支持，请选择其他支付方式或升级微信！", Toast.LENGTH_SHORT).show();
		} else {
			activity.loadingView.setVisibility(View.VISIBLE); // 加载框显示
			WXPayEntryActivity.payFrom = 3;
			// The id given to the constructor as goodsId is used as the pay order id sent to the
			// server.
			activity.payOrderId = String.valueOf(goodsId);
			String storeName = StorePrefs2.getInstance().getStoreName();
			// The fee is sent as the decimal text of the double, for example "12.5".
			String totalFeeS = String.valueOf(totalFee);
			activity.wxPayRequest = new WxPayHttpInterface(activity, activity.handler, 104, activity.getStoreId());
			activity.wxPayRequest.requestWxPay(storeName, activity.payOrderId, totalFeeS, "迅信购物");
		}
	}
}
