package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens StorePrizeActivity with an intent built by the activity's createIntentTo.
 */
class StorePrizeClickListener implements View.OnClickListener {
	final StoreSharkActivity activity;

	StorePrizeClickListener(StoreSharkActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = this.activity.createIntentTo(activity, StorePrizeActivity.class);
		this.activity.startActivity(intent);
	}
}
