/*
 * Confirm-button callback for the around-store dialog that switches the session to the activity's
 * nearestStore. It saves that choice, closes two database singletons and opens the main page for
 * the new store.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.database.CntDbManager;
import com.obnovia.srv.cntim.contract.ImDatabaseHelper;

class AroundStoreConfirmCallback implements CommonDialog.ButtonCallback {
	final AroundStoreListActivity activity;
	private final CommonDialog dialog;

	AroundStoreConfirmCallback(AroundStoreListActivity activity,
			CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		// If there is no nearest store, the click does nothing and the dialog stays open.
		if (activity.nearestStore != null) {
			this.dialog.dismiss();
			activity.loadingView.setVisibility(View.VISIBLE);
			activity.storeId = String.valueOf(activity.nearestStore.storeId);
			activity.sessionManager.setLastStoreId(activity.storeId);
			activity.sessionManager.saveAll();
			StorePrefs2.getInstance().saveStoreInfo(activity.nearestStore);
			// Both database handles are closed only after the new store id and store info are
			// saved, and before openMainPage runs.
			ImDatabaseHelper.closeInstance();
			CntDbManager.getInstance().close();
			activity.openMainPage(activity.storeId);
		}
	}
}
