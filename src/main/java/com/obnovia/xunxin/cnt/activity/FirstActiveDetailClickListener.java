/*
 * Opens GoodsDetailActivity for the first entry of MallMainActivity.hotList, passing that entry as
 * the serializable extra ActiveBean on the store-scoped intent from getStoreIntent.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class FirstActiveDetailClickListener implements View.OnClickListener {
	final MallMainActivity activity;

	FirstActiveDetailClickListener(MallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// An empty hotList turns the click into a no-op instead of an index failure.
		if (activity.hotList.size() > 0) {
			Bundle data = new Bundle();
			data.putSerializable("ActiveBean", (Serializable) activity.hotList.get(0));
			Intent intent = activity.getStoreIntent();
			intent.putExtras(data);
			intent.setClass(activity.context, GoodsDetailActivity.class);
			activity.context.startActivity(intent);
		}
	}
}
