/*
 * A long press on a store row opens a confirmation dialog. Confirming records the row position in
 * storeCount and shows the title layout. It then sends a delete-member request for the current
 * user and that store, replying to the activity's handler with what 1, and closes the dialog.
 * Cancel only closes it.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.api.StoreMemberHttpInterface;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;

/**
 * A long press asks to leave the store; the reply arrives as what 1.
 */
class StoreItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final LoginStoreListActivity activity;

	StoreItemLongClickListener(LoginStoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
		final CommonDialog dialog = new CommonDialog(activity, "LoginStoreListActivity", 1);
		dialog.setTitle(activity.getResources().getString(R.string.sure_out_biz));
		dialog.setMessage("");
		dialog.setConfirmButton(new CommonDialog.ButtonCallback() {
			@Override
			public void onClick() {
				// The position is final so the confirm callback can still read it after the long
				// press has returned.
				activity.storeCount = position;
				activity.titleLayout.setVisibility(View.VISIBLE);
				new StoreMemberHttpInterface(activity, activity.handler, 1,
						String.valueOf(activity.storeData.get(position).storeId))
						.deleteStoreMember(PreferenceStore.getInstance().getUserId());
				dialog.dismiss();
			}
		}, "确定");
		dialog.setCancelButton(new CommonDialog.ButtonCallback() {
			@Override
			public void onClick() {
				dialog.dismiss();
			}
		}, "取消");
		dialog.showNextDialog();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
