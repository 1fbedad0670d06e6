/*
 * Click handler on the mall main screen that opens MallGoodsListActivity through the store-scoped
 * intent from newStoreIntent, with the extra active_type set to the string "6".
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

class ActiveType6ClickListener implements View.OnClickListener {
	final MallMainActivity activity;

	ActiveType6ClickListener(MallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = activity.newStoreIntent(activity.context,
				MallGoodsListActivity.class);
		intent.putExtra("active_type", "6");
		activity.startActivity(intent);
	}
}
