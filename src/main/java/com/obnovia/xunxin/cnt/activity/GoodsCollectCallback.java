/*
 * Confirm callback of a dialog that removes the member from the store at the given list position,
 * showing the loading view while the request runs.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.api.StoreMemberHttpInterface;
import com.obnovia.srv.cntim.prefs.PreferenceStore;

class GoodsCollectCallback implements CommonDialog.ButtonCallback {
private final CommonDialog dialog;
	final StoreLongClickListener owner;
	private final int position;

	GoodsCollectCallback(StoreLongClickListener owner, int position, CommonDialog dialog) {
		this.owner = owner;
		this.position = position;
		this.dialog = dialog;
	}
	@Override
	public void onClick() {
		owner.activity.loadingView.setVisibility(View.VISIBLE);
		// Request code 101 tags the reply on the activity's handler; the store id is read from
		// myStores at click time, so position must still index that list.
		StoreMemberHttpInterface http = new StoreMemberHttpInterface(owner.activity.context,owner.activity.handler, 101,
				String.valueOf(owner.activity.myStores.get(position).storeId));
		http.deleteStoreMember(PreferenceStore.getInstance().getUserId());
		dialog.dismiss();
	}

}
