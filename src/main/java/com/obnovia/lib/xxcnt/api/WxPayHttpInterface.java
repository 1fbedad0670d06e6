/*
 * Starts pay, pay-query and trade-binding requests for the current store, each as a StoreRequest
 * with this object as callback. onResult parses nothing and hands every response, with an empty
 * bundle, to sendResult, so callers see only what sendResult delivers.
 */
package com.obnovia.lib.xxcnt.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.obnovia.lib.http.BaseHttpTask;
import com.obnovia.lib.http.HttpCallback;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.utils.PrefUtils;

public class WxPayHttpInterface extends BaseHttpTask implements HttpCallback {

	public WxPayHttpInterface(Context context, Handler callback2Handler, int what, String url) {
		super(context, callback2Handler, what, url);
	}
	
	private final static String WX_PAY = "act=wxpay&op=index";
	
	public void requestWxPay(String product_name,String out_trade_no,String total_fee,String attach){
		try {
			// All four payment fields pass through as strings, so total_fee must already be
			// formatted by the caller; channel_id is read from preferences at call time.
			StoreRequest request = new StoreRequest(WX_PAY, this, null, getStoreId(), false, null);
			request.addParam("product_name", product_name);
			request.addParam("out_trade_no", out_trade_no);
			request.addParam("total_fee", total_fee);
			request.addParam("attach", attach);
			request.addParam("channel_id", PrefUtils.getString(context, "channel_id"));
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private final static String QUEST_PAY = "act=wxpay&op=questpay";
	public void queryPay(String par){
		try {
			// par is sent as out_trade_no, the same field requestWxPay sends.
			StoreRequest request = new StoreRequest(QUEST_PAY, this, null, getStoreId(), false, null);
			request.addParam("out_trade_no",par);
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private final static String BINDTRADE = "act=wxpay&op=bindtrade";
	public void requestBindTrade(String out_trade_no,int order_id,String storeName,int member_id,String member_name){
		try {
			StoreRequest request = new StoreRequest(BINDTRADE, this, null, getStoreId(), false, null);
			request.addParam("out_trade_no", out_trade_no);
			// The int ids are converted with String.valueOf, e.g. 42 becomes "42".
			request.addParam("order_id", String.valueOf(order_id));
			// store_id is the getStoreId() value this task was built with.
			request.addParam("store_id",getStoreId());
			request.addParam("store_name", storeName);
			request.addParam("member_id", String.valueOf(member_id));
			request.addParam("member_name",member_name);
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onResult(String key, Object tag, HttpResponse2 httpResponse) {
		// No key is checked, so replies to all three requests are handled alike.
		Bundle bundle = new Bundle();
		sendResult(bundle, httpResponse);
	}
}
