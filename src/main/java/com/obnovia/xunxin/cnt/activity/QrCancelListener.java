/*
 * Cancel button of the QR-save dialog built by QrSaveClickListener; a click runs no code.
 */
package com.obnovia.xunxin.cnt.activity;

import com.obnovia.lib.view.CommonDialog;

class QrCancelListener implements CommonDialog.ButtonCallback {
	final QrSaveClickListener parent;

	QrCancelListener(QrSaveClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick() {
	}
}
