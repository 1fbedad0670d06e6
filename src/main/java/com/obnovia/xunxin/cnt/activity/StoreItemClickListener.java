/*
 * Takes the store at the tapped position in storeData and passes its id as a string to jumpToMain;
 * the position indexes storeData directly.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.widget.AdapterView;

/**
 * Opens the tapped store of the list.
 */
class StoreItemClickListener implements AdapterView.OnItemClickListener {
	final LoginStoreListActivity activity;

	StoreItemClickListener(LoginStoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.jumpToMain(String.valueOf(activity.storeData.get(position).storeId));
	}
}
