/*
 * Closes its CommonDialog when the button is pressed. Unlike DismissAndFinishCallback, it leaves
 * OrderDetailActivity running.
 */
package com.obnovia.xunxin.cnt.activity;

import com.obnovia.lib.view.CommonDialog;

class CloseDialogCallback implements CommonDialog.ButtonCallback {
	final OrderDetailActivity activity;
	private final CommonDialog dialog;

	CloseDialogCallback(OrderDetailActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		dialog.dismiss();
	}
}
