/*
 * Broadcast receiver for the store fragment that maps sync, order and sign actions to refreshes.
 * Advertise sync, area sync, and sales or goods refresh each start a StoreLoadTask with mode 1, 3
 * or 2. An order arrival for this store with state 5 or 2 refetches the store, replying with code
 * 104 to the fragment's handler. Sign success swaps the sign button image, and notice data
 * refreshes the notices.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obnovia.lib.xxcnt.api.StoreClient;
import com.obnovia.xunxin.cnt.R;

class StoreBroadcastReceiver extends BroadcastReceiver {

	final MainStoreFragment fragment;

	StoreBroadcastReceiver(MainStoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts that arrive after the fragment has lost its context are ignored.
		if (fragment.context != null) {
			String action = intent.getAction();
			if (action.equals("com.obnovia.xunxin.cnt.intent.action.syncadvertiseover")) {
				fragment.new StoreLoadTask(1).execute("");
			} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.syncareaover")) {
				fragment.new StoreLoadTask(3).execute("");
			} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.order.arrive")) {
				String storeId = intent.getStringExtra("store_id");
				int order_state = intent.getIntExtra("order_state", 0);
				// store_id is dereferenced first, so an arrival without that extra throws; a
				// missing order_state defaults to 0, which never matches.
				if (storeId.equals(fragment.getStoreId()) && (order_state == 5 || order_state == 2)) {
					StoreClient storeApi = new StoreClient(fragment.context, fragment.handler, 104, fragment.getStoreId());
					storeApi.fetchStore();
				}
			} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.DownSalesData")
					|| action.equals("com.obnovia.xunxin.cnt.intent.action.refreshGoods")) {
				fragment.new StoreLoadTask(2).execute("");
			} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.signsuccess")) {
				fragment.signButton.setImageResource(R.drawable.store_sign_over);
			} else if (action.equals("com.obnovia.xunxin.cnt.intent.action.DownNoticeData")) {
				fragment.refreshNotices();
			}
		}
	}

}
