package com.obnovia.xunxin.cnt.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.obnovia.lib.xxcnt.constant.IntentActions;
import com.obnovia.xunxin.cnt.R;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 微信支付结果页：WeChat starts it after a pay request; it hands the result on as a broadcast to
 * the screen that started the payment (payFrom: 1 cart, 2 order list, 3 order detail).
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	/** Set before each pay request by the screen that starts it. */
	public static int payFrom;

	private IWXAPI api;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.wxpayentry_activity);
		api = WXAPIFactory.createWXAPI(this, null);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		String action = payFrom == 1 ? IntentActions.wechatPay1Action
				: payFrom == 2 ? IntentActions.wechatPay2Action : IntentActions.wechatPay3Action;
		Intent intent = new Intent(action);
		intent.putExtra("errCode", resp.errCode);
		sendBroadcast(intent);
		finish();
	}
}
