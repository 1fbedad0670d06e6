/*
 * Broadcast receiver tied to StoreSharkActivity; onReceive is empty, so any broadcast it receives
 * changes nothing.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StoreSharkReceiver extends BroadcastReceiver {
	final StoreSharkActivity activity;

	StoreSharkReceiver(StoreSharkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
