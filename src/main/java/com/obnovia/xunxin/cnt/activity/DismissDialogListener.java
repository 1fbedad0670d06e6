/*
 * Dialog button handler that only closes the dialog it was fired from; the stored fragment is not
 * used in the click.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

	final MainStoreFragment fragment;

	DismissDialogListener(MainStoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
