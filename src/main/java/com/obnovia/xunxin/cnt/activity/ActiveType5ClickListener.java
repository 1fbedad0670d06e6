/*
 * Click handler on the mall main screen that opens MallGoodsListActivity through the store-scoped
 * intent from newStoreIntent, with the extra active_type set to the string "5".
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

class ActiveType5ClickListener implements View.OnClickListener {
	final MallMainActivity activity;

	ActiveType5ClickListener(MallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = activity.newStoreIntent(activity.context,
				MallGoodsListActivity.class);
		intent.putExtra("active_type", "5");
		activity.startActivity(intent);
	}
}
