/*
 * Handles a tap on a row of the activity's myStores list. The store already saved as current only
 * finishes the screen. Another store shows the loading view and becomes the session's last store
 * and the saved store info. The IM and store databases are then closed and openMainPage runs with
 * its id.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.database.CntDbManager;
import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.srv.cntim.contract.ImDatabaseHelper;

/**
 * A tap on one of my stores switches to it; the current store only closes the list.
 */
class StoreItemClickListener3 implements AdapterView.OnItemClickListener {
	final AroundStoreListActivity activity;

	StoreItemClickListener3(AroundStoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Store store = activity.myStores.get(position);
		// Compares numeric ids with the saved store, so only that exact store skips the switch.
		if (store.storeId == StorePrefs2.getInstance().getStoreId()) {
			activity.finish();
			return;
		}
		activity.loadingView.setVisibility(View.VISIBLE);
		activity.storeId = String.valueOf(store.storeId);
		activity.sessionManager.setLastStoreId(activity.storeId);
		activity.sessionManager.saveAll();
		StorePrefs2.getInstance().saveStoreInfo(store);
		// Closed after the new store info is saved and before the main page opens, the same order
		// MainMallHandler follows.
		ImDatabaseHelper.closeInstance();
		CntDbManager.getInstance().close();
		activity.openMainPage(activity.storeId);
	}
}
