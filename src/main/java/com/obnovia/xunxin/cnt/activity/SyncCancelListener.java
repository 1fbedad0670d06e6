/*
 * Cancel action for the retry-sync dialog: it hides the fragment's loading layout and loading text
 * and stops the swipe refresh spinner.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import com.obnovia.lib.view.CommonDialog;

class SyncCancelListener implements CommonDialog.ButtonCallback {
	final SyncBroadcastReceiver receiver;

	SyncCancelListener(SyncBroadcastReceiver receiver) {
		this.receiver = receiver;
	}

	@Override
	public void onClick() {
		receiver.fragment.loadingLayout.setVisibility(View.GONE);
		receiver.fragment.loadingTv.setVisibility(View.GONE);
		receiver.fragment.swipeContainer.setRefreshing(false);
	}
}
