/*
 * OK callback for a dialog on the notice screen; it dismisses the dialog, then finishes the
 * activity so the screen closes.
 */
package com.obnovia.xunxin.cnt.activity;

class NoticeLooknoticeOkListener implements com.obnovia.lib.view.CommonDialog.ButtonCallback {
	private final com.obnovia.lib.view.CommonDialog dialog;

	final NoticeLooknoticeActivity activity;
	
	NoticeLooknoticeOkListener(NoticeLooknoticeActivity activity, com.obnovia.lib.view.CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick() {
		dialog.dismiss();
		activity.finish();
	}
};
