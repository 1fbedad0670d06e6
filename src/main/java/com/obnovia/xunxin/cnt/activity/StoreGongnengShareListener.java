/*
 * On click, passes featuresUrl and pageTitle twice with a null last argument to ShareHelper.share,
 * then opens the share panel.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import com.obnovia.xunxin.cnt.intent.ShareHelper;

/**
 * Shares the features page: its address under the page's title.
 */
class StoreGongnengShareListener implements View.OnClickListener {
	final StoreGongnengActivity activity;

	StoreGongnengShareListener(StoreGongnengActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		ShareHelper.share(activity, activity.featuresUrl, activity.pageTitle, activity.pageTitle, null);
		ShareHelper.openShare(activity);
	}
}
