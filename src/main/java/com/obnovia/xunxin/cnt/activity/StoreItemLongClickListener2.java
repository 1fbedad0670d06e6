/*
 * A long press on an often-used store row asks the user to confirm removing membership of that
 * store. The confirm button is a ConfirmRemoveStoreCallback carrying the row position, and the
 * cancel button does nothing.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.xunxin.cnt.R;

class StoreItemLongClickListener2 implements AdapterView.OnItemLongClickListener {
	final MallOftenStoreListActivity activity;

	StoreItemLongClickListener2(MallOftenStoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		CommonDialog dialog = new CommonDialog(activity,
				"MallStoreListActivity", 1);
		dialog.setTitle(activity.getResources().getString(R.string.sure_out_biz));
		dialog.setMessage("");
		dialog.setConfirmButton(new ConfirmRemoveStoreCallback(this, position,
				dialog), "确定");
		dialog.setCancelButton(new EmptyCancelCallback(this), "取消");
		dialog.showNextDialog();
		// Returning true consumes the long press, so the item click listener does not also open
		// the store.
		return true;
	}
}
