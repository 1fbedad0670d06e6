package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

import java.io.Serializable;

/**
 * Shows the listed stores on the map; the picked store comes back as request 0.
 */
class MapEditClickListener implements View.OnClickListener {
	final LoginStoreListActivity activity;

	MapEditClickListener(LoginStoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = activity.createClassIntent(activity, AroundStoreMapActivity.class);
		intent.putExtra("mStoreListBean", (Serializable) activity.storeData);
		intent.putExtra("mAmStoreListBean", (Serializable) activity.aroundStoreData);
		activity.startActivityForResult(intent, 0);
	}
}
