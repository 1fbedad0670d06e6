/*
 * Negative button of the present exchange dialog; it only dismisses the dialog and sends no
 * request.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.DialogInterface;

class ExchangeCancelListener implements DialogInterface.OnClickListener {
final PresentItemClickListener parent;

	ExchangeCancelListener(PresentItemClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
