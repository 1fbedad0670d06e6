/*
 * Click listener on the mall main screen that opens AroundStoreListActivity through the
 * store-scoped newStoreIntent. It marks the entry with the integer extra comein_type set to 1.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

class OpenAroundStoreClickListener implements View.OnClickListener {
	final MallMainActivity activity;

	OpenAroundStoreClickListener(MallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = activity.newStoreIntent(activity.context,
				AroundStoreListActivity.class);
		intent.putExtra("comein_type", 1);
		activity.startActivity(intent);
	}
}
