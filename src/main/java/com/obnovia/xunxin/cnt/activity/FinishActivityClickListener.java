/*
 * Click listener that closes MallOftenStoreListActivity by calling finish on the held activity.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
	final MallOftenStoreListActivity activity;

	FinishActivityClickListener(MallOftenStoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
