package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Any broadcast it receives starts a fresh LoadDataTask, since an AsyncTask runs only once.
 */
class CreditRefreshReceiver extends BroadcastReceiver {
final CreditstoreActivity activity;

	CreditRefreshReceiver(CreditstoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.new LoadDataTask().execute();
	}
	
}
