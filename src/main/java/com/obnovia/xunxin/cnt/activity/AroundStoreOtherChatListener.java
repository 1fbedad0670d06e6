/*
 * Opens OtherChatActivity from the around-store list when the bound view is clicked, passing the
 * boolean extra "other" as false.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

class AroundStoreOtherChatListener implements View.OnClickListener {
	final AroundStoreListActivity activity;
	
	AroundStoreOtherChatListener(AroundStoreListActivity val) {
		activity = val;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = activity.createClassIntent(activity.context, OtherChatActivity.class);
		intent.putExtra("other", false);
		activity.startActivity(intent);
	}
}
