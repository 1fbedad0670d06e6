/*
 * Reloads the store list each time this receiver gets a broadcast. It shows the activity's loading
 * view, then asks StoreCenter for the stores of the activity's channel, with the reply going to
 * the activity handler as code 100.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obnovia.lib.xxcnt.service.StoreCenter;

class AroundStoreRefreshReceiver extends BroadcastReceiver {
	final AroundStoreListActivity activity;

	AroundStoreRefreshReceiver(AroundStoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadingView.setVisibility(View.VISIBLE); // 加载框显示
		new StoreCenter(activity.context, activity.handler, 100).fetchMyStores(activity.channelId);

	}
}
