/*
 * Button callback for dialogs from OrderAllFragment.showDialog; clicking the button only dismisses
 * the dialog it was built with.
 */
package com.obnovia.xunxin.cnt.activity;

import com.obnovia.lib.view.CommonDialog;

class DialogDismissListener3 implements CommonDialog.ButtonCallback {
	final OrderAllFragment fragment;
	private final CommonDialog dialog;

	DialogDismissListener3(OrderAllFragment fragment, CommonDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}


	@Override
	public void onClick() {
		dialog.dismiss();
	}
}
