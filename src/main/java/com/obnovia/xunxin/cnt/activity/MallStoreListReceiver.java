/*
 * Broadcast receiver bound to the mall store list activity; onReceive reads the intent's action
 * but acts on no action and changes no state.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MallStoreListReceiver extends BroadcastReceiver {

	final MallStoreListActivity activity;
	
	MallStoreListReceiver(MallStoreListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		intent.getAction();
	}

}
