/*
 * Cancel action for a CommonDialog shown over AroundStoreListActivity; it only dismisses the
 * dialog.
 */
package com.obnovia.xunxin.cnt.activity;

import com.obnovia.lib.view.CommonDialog;

class SearchCancelListener implements CommonDialog.ButtonCallback {
	final AroundStoreListActivity activity;
	private final CommonDialog dialog;
	
	SearchCancelListener(AroundStoreListActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick() {
		dialog.dismiss();
	}
}
