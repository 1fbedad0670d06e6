/*
 * Click listener that opens MallSearchActivity from the mall main screen, using newStoreIntent
 * with no extra beyond what that method adds.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

class OpenSearchClickListener implements View.OnClickListener {
	final MallMainActivity activity;

	OpenSearchClickListener(MallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = activity.newStoreIntent(activity.context,
				MallSearchActivity.class);
		activity.startActivity(intent);
	}
}
