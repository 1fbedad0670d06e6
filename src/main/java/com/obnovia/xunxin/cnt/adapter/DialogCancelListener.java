/*
 * Dialog button callback that only dismisses the dialog it was built with; the stored owner is not
 * read here.
 */
package com.obnovia.xunxin.cnt.adapter;

import com.obnovia.lib.view.CommonDialog;

class DialogCancelListener implements CommonDialog.ButtonCallback {

	final OrderListAdapter owner;
	
	private final CommonDialog dialog;
	
	DialogCancelListener(OrderListAdapter owner, CommonDialog dialog) {
		this.owner = owner;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick() {
		dialog.dismiss();
	}

}
