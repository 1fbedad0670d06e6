/*
 * Handler tied to MallGoodStoreListActivity that reads each message's "result" HttpResponse2 from
 * its data bundle and takes msg.what as the total count.
 */
package com.obnovia.xunxin.cnt.activity;

import android.os.Handler;
import android.os.Message;

import com.obnovia.lib.http.HttpResponse2;

class MallStoreResultHandler extends Handler {
	final MallGoodStoreListActivity activity;

	MallStoreResultHandler(MallGoodStoreListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	 public void handleMessage(Message msg)
	 {
		 HttpResponse2 result = (HttpResponse2)msg.getData().getSerializable("result");
		 int totalCount = msg.what;
	 }
}
