/*
 * Handles the result of saving a notice, whatever the message code. waitingView is hidden either
 * way. On success it first broadcasts the refresh-notice action on an intent from
 * createStoreIntent, then calls confirmSaved. On failure it shows a toast saying the notice change
 * failed.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResponse2;

class NoticeLooknoticeHandler extends Handler {

	final NoticeLooknoticeActivity activity;

	NoticeLooknoticeHandler(NoticeLooknoticeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		Bundle data = msg.getData();
		HttpResponse2 response = (HttpResponse2) data.getSerializable("result");
		if (response.isSuccess()) {
			Intent intent = activity.createStoreIntent();
			intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshNotice");
			activity.sendBroadcast(intent);
			activity.waitingView.setVisibility(View.GONE);
			activity.confirmSaved();
		} else {
			activity.waitingView.setVisibility(View.GONE);
			Toast.makeText(activity, "更改公告失败", Toast.LENGTH_SHORT).show();
		}
	}

}
