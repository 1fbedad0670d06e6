/*
 * Handles the result of the present delete request, message code 3. On success it hides
 * titleRightView, reloads the list through a new LoadPresentsTask and broadcasts the
 * refresh-present action. On failure nothing changes, so titleRightView stays visible.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.obnovia.lib.http.HttpResponse2;

class MyPresentHandler extends Handler {

	final MyPresentActivity activity;

	MyPresentHandler(MyPresentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 3:
			Bundle data = msg.getData();
			HttpResponse2 response = (HttpResponse2) data
					.getSerializable("result");
			if (response.isSuccess()) {
				activity.titleRightView.setVisibility(View.GONE);
				activity.new LoadPresentsTask().execute(0);
				Intent intent = new Intent("com.obnovia.xunxin.cnt.intent.action.refreshpresnet");
				activity.sendBroadcast(intent);
			}
			break;
		}
	}

}
