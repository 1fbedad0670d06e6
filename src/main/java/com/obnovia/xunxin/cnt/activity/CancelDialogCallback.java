/*
 * Dialog button callback that dismisses the CommonDialog it was built with and leaves the order
 * detail screen open.
 */
package com.obnovia.xunxin.cnt.activity;

import com.obnovia.lib.view.CommonDialog;

class CancelDialogCallback implements CommonDialog.ButtonCallback {
	final OrderDetailActivity activity;
	private final CommonDialog dialog;

	CancelDialogCallback(OrderDetailActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		dialog.dismiss();
	}
}
