/*
 * Finishes StoreNoticeListActivity when the bound back view is clicked.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class StoreNoticeListBackListener implements View.OnClickListener {
	final StoreNoticeListActivity activity;
	
	StoreNoticeListBackListener(StoreNoticeListActivity val) {
		activity = val;
	}
	
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
