/*
 * Tapping a row in the often-used store list switches the app to that store. The store is saved as
 * current, the session is saved and refreshed, and MainActivity opens for its id. Then both this
 * list and the mall main screen are finished.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxcnt.model.Store;

class StoreItemClickListener2 implements AdapterView.OnItemClickListener {
	final MallOftenStoreListActivity activity;

	StoreItemClickListener2(MallOftenStoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		activity.waitingLayout.setVisibility(View.VISIBLE);
		Store store = activity.stores.get(position);
		activity.userManager.saveStoreInfo(store);
		activity.sessionManager.setLastStoreId(String.valueOf(store.storeId));
		activity.sessionManager.saveAll();
		activity.sessionManager.refresh();
		Intent intent = activity.createIntent(String.valueOf(store.storeId));
		intent.setClass(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
		MallMainActivity.finishMainActivity();
	}
}
