/*
 * Opens GoodsDetailActivity for the second hotList entry, sent as the ActiveBean extra on the
 * store-scoped intent from getStoreIntent.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class SecondActiveDetailClickListener implements View.OnClickListener {
	final MallMainActivity activity;

	SecondActiveDetailClickListener(MallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// The list needs at least two entries because index 1 is read, so with 0 or 1 entries the
		// click does nothing.
		if (activity.hotList.size() > 1) {
			Bundle data = new Bundle();
			data.putSerializable("ActiveBean", (Serializable) activity.hotList.get(1));
			Intent intent = activity.getStoreIntent();
			intent.putExtras(data);
			intent.setClass(activity.context, GoodsDetailActivity.class);
			activity.context.startActivity(intent);
		}
	}
}
