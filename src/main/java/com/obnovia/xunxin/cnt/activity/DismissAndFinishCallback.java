/*
 * Dialog button callback that closes its dialog and then leaves the order detail screen.
 */
package com.obnovia.xunxin.cnt.activity;

import com.obnovia.lib.view.CommonDialog;

class DismissAndFinishCallback implements CommonDialog.ButtonCallback {
	final OrderDetailActivity activity;
	private final CommonDialog dialog;

	DismissAndFinishCallback(OrderDetailActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		// The dialog is dismissed before the activity finishes, so the dialog's window is not left
		// attached to a finishing activity.
		dialog.dismiss();
		activity.finish();
	}
}
