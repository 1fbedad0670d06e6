/*
 * Dialog button listener that dismisses the dialog whose button was pressed, whatever button index
 * arrives.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.DialogInterface;

class DismissDialogClickListener implements DialogInterface.OnClickListener {
	final MallMainActivity activity;

	DismissDialogClickListener(MallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
