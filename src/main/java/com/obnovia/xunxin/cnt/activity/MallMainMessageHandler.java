/*
 * Main-thread handler for MallMainActivity that receives network sync results, each a serialized
 * HttpResponse2 under the bundle key result. It turns each result into a refresh broadcast on
 * success or a toast on failure. Code 2 is the hot-sale goods extension sync, 3 the goods
 * favourites sync and 4 the store sync, and any other code is ignored.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResponse2;

class MallMainMessageHandler extends Handler {
	final MallMainActivity activity;

	MallMainMessageHandler(MallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		super.handleMessage(message);
		HttpResponse2 response;
		Intent intent;
		switch (message.what) {
		case 2:
			response = (HttpResponse2) message.getData().getSerializable(
					"result");
			if (response.isSuccess()) {
				// A successful hot-sale sync resets the static sCountdownMinutes to 1 and clears
				// sActive before broadcasting refreshGoods.
				MallMainActivity.sCountdownMinutes = 1;
				MallMainActivity.sActive = false;
				intent = activity.getStoreIntent();
				intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshGoods");
				activity.sendBroadcast(intent);
			} else {
				// The toasts use the static sInstance as context, not the handler's own activity
				// field.
				Toast.makeText(MallMainActivity.sInstance, "商品扩展信息(热卖)同步失败，请检查网络连接",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case 3:
			response = (HttpResponse2) message.getData().getSerializable(
					"result");
			if (response.isSuccess()) {
				intent = activity.getStoreIntent();
				intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshCollectGoods");
				activity.sendBroadcast(intent);
			} else {
				Toast.makeText(MallMainActivity.sInstance, "商品收藏同步失败，请检查网络连接",
						Toast.LENGTH_SHORT).show();
			}
			break;

		case 4:
			response = (HttpResponse2) message.getData().getSerializable(
					"result");
			if (response.isSuccess()) {
				intent = activity.getStoreIntent();
				intent.setAction("cnt.action.refreshStore");
				activity.sendBroadcast(intent);
			} else {
				// A failed store sync shows the server's message instead of a fixed text.
				Toast.makeText(MallMainActivity.sInstance,
						response.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
	}
}
