/*
 * Handler for MallStoreListActivity that reads an HttpResponse2 from the result key of each
 * message. Its switch has only a default branch, so every message code ends there.
 */
package com.obnovia.xunxin.cnt.activity;

import android.os.Handler;
import android.os.Message;

import com.obnovia.lib.http.HttpResponse2;

class MallStoreMessageHandler extends Handler {
	final MallStoreListActivity activity;

	MallStoreMessageHandler(MallStoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		HttpResponse2 response = (HttpResponse2) message.getData()
				.getSerializable("result");
		switch (message.what) {
		default:
			break;
		}
	}
}
