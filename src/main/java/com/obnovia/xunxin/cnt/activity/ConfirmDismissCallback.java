/*
 * Dialog button callback that only dismisses the CommonDialog it was built with. The stored
 * MallMainBroadcastReceiver reference plays no part in onClick.
 */
package com.obnovia.xunxin.cnt.activity;

import com.obnovia.lib.view.CommonDialog;

class ConfirmDismissCallback implements CommonDialog.ButtonCallback {
	final MallMainBroadcastReceiver activity;
	private final CommonDialog dialog;

	ConfirmDismissCallback(MallMainBroadcastReceiver activity,
			CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		dialog.dismiss();
	}
}
