/*
 * Confirm button of the feedback result dialog: it dismisses the dialog, then finishes
 * StoreyijianActivity.
 */
package com.obnovia.xunxin.cnt.activity;

import com.obnovia.lib.view.CommonDialog;

class SuggestionDialogListener implements CommonDialog.ButtonCallback {
	final StoreyijianActivity activity;
	private final CommonDialog dialog;

	SuggestionDialogListener(StoreyijianActivity storeyijianActivity, CommonDialog dialog) {
		this.activity = storeyijianActivity;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		this.dialog.dismiss();
		this.activity.finish();
	}
}
