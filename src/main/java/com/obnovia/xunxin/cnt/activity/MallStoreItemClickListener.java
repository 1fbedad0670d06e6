/*
 * Switches to the tapped store: it saves the store info, records its id as the last store,
 * persists and refreshes the session, opens MainActivity for that store, and closes both this list
 * and MallMainActivity.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.obnovia.lib.xxcnt.model.Store;

/**
 * 选中某个商家
 */
class MallStoreItemClickListener implements OnItemClickListener {
	final MallGoodStoreListActivity activity;
	
	MallStoreItemClickListener(MallGoodStoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Store store = (Store) activity.stores.get(position);
		
		activity.userManager.saveStoreInfo(store);
		activity.sessionManager.setLastStoreId(String.valueOf(store.storeId));
		// saveAll runs after setLastStoreId, so the new id is included in what is persisted before
		// refresh runs.
		activity.sessionManager.saveAll();
		activity.sessionManager.refresh();
		Intent intent = activity.createIntent(String.valueOf(store.storeId));
		intent.setClass(activity, MainActivity.class);
		activity.startActivity(intent);
		activity.finish();
		MallMainActivity.finishMainActivity();
	}
}
