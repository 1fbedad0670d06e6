/*
 * Broadcast receiver bound to MallOftenStoreListActivity. onReceive reads the incoming intent's
 * action and takes no further step.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class OftenStoreBroadcastReceiver extends BroadcastReceiver {
	final MallOftenStoreListActivity activity;

	OftenStoreBroadcastReceiver(MallOftenStoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		intent.getAction();
	}
}
