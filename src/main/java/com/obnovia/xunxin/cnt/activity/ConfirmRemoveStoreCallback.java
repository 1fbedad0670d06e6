/*
 * Confirm callback that removes a store from the often-used list. It records which row is being
 * removed, shows the waiting overlay, and sends a delete-member request for that store and the
 * current user.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.api.StoreMemberHttpInterface;
import com.obnovia.srv.cntim.prefs.PreferenceStore;

class ConfirmRemoveStoreCallback implements CommonDialog.ButtonCallback {
	final StoreItemLongClickListener2 owner;
	private final int position;
	private final CommonDialog dialog;

	ConfirmRemoveStoreCallback(StoreItemLongClickListener2 owner, int position,
			CommonDialog dialog) {
		this.owner = owner;
		this.position = position;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		// selectedIndex has to be set before the request is sent, because
		// OftenStoreMessageHandler's case 2 reads it to choose the row to drop.
		owner.activity.selectedIndex = this.position;
		owner.activity.waitingLayout.setVisibility(View.VISIBLE);
		// Tag 2 is the same code that the removal branch of OftenStoreMessageHandler switches on.
		new StoreMemberHttpInterface(owner.activity, owner.activity.handler, 2,
				String.valueOf(owner.activity.stores.get(this.position).storeId))
				.deleteStoreMember(
						PreferenceStore.getInstance().getUserId());
		this.dialog.dismiss();
	}
}
