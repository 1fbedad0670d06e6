/*
 * Share-button handler for StoreXunxinLookInfoActivity: a click opens the share panel through
 * ShareHelper, using the activity's context.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import com.obnovia.xunxin.cnt.intent.ShareHelper;

class LookInfoShareListener implements View.OnClickListener {
	final StoreXunxinLookInfoActivity activity;

	LookInfoShareListener(StoreXunxinLookInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ShareHelper.openShare(this.activity.context);
	}
}
