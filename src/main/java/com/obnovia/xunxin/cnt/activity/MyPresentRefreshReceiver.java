/*
 * Whenever the registered broadcast arrives, starts a new LoadPresentsTask of the owning activity
 * with argument 0; the intent's contents are not read.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 礼品同步完成后重新读取本地礼品列表
 */
class MyPresentRefreshReceiver extends BroadcastReceiver {
	final MyPresentActivity activity;

	MyPresentRefreshReceiver(MyPresentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.new LoadPresentsTask().execute(new Integer[] { Integer.valueOf(0) });
	}
}
