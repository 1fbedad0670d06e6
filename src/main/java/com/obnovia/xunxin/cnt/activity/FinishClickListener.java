/*
 * Click handler that closes MallGoodStoreListActivity by calling finish on it.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 结束入口<br>
 * 
 */
class FinishClickListener implements OnClickListener {
	final MallGoodStoreListActivity activity;

	FinishClickListener(MallGoodStoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
