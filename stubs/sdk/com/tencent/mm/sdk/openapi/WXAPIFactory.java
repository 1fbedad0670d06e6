// Stand-in for the WeChat SDK (no registry serves it): a billing stand-in that never reports a payment as made.
package com.tencent.mm.sdk.openapi;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.modelpay.PayResp;

/**
 * sendReq(PayReq) answers, as WeChat does, by starting the app's wxapi.WXPayEntryActivity; handleIntent
 * there reports the payment as cancelled by the user, always.
 */
public class WXAPIFactory {
	private static final String COMMAND = "_wxapi_command_type";
	private static final int COMMAND_PAY = 5;

	public static IWXAPI createWXAPI(Context context, String appId) {
		final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
		return new IWXAPI() {
			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				return true;
			}

			@Override
			public boolean isWXAppSupportAPI() {
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (!(req instanceof PayReq)) {
					return false;
				}
				final Intent answer = new Intent().setClassName(app, app.getPackageName() + ".wxapi.WXPayEntryActivity")
						.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra(COMMAND, COMMAND_PAY);
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						try {
							app.startActivity(answer);
						} catch (ActivityNotFoundException e) {
							// no pay result screen: nothing is reported
						}
					}
				});
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || intent.getIntExtra(COMMAND, 0) != COMMAND_PAY) {
					return false;
				}
				PayResp resp = new PayResp();
				resp.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
				handler.onResp(resp);
				return true;
			}
		};
	}
}
