/*
 * Close-button handler that finishes the StoreSharkActivity it was given.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class StoreSharkCloseListener implements View.OnClickListener {
	final StoreSharkActivity activity;

	StoreSharkCloseListener(StoreSharkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
