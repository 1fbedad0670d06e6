/*
 * Confirm callback for a dialog on the notice screen; it dismisses the dialog and then finishes
 * the activity, closing the notice screen.
 */
package com.obnovia.xunxin.cnt.activity;

class NoticeLooknoticeConfirmListener implements com.obnovia.lib.view.CommonDialog.ButtonCallback {
	private final com.obnovia.lib.view.CommonDialog dialog;

	final NoticeLooknoticeActivity activity;
	
	NoticeLooknoticeConfirmListener(NoticeLooknoticeActivity activity, com.obnovia.lib.view.CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick() {
		dialog.dismiss();
		activity.finish();
	}
};
