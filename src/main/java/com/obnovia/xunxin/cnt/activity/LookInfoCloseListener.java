/*
 * Close-button handler that finishes the StoreXunxinLookInfoActivity it was built with.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class LookInfoCloseListener implements View.OnClickListener {
	final StoreXunxinLookInfoActivity activity;

	LookInfoCloseListener(StoreXunxinLookInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
