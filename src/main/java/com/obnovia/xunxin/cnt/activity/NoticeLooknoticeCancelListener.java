/*
 * Cancel callback for a dialog on the notice screen; dismissing the dialog is its only step, so
 * the screen stays open.
 */
package com.obnovia.xunxin.cnt.activity;

class NoticeLooknoticeCancelListener implements com.obnovia.lib.view.CommonDialog.ButtonCallback {
	private final com.obnovia.lib.view.CommonDialog dialog;

	final NoticeLooknoticeActivity activity;
	
	NoticeLooknoticeCancelListener(NoticeLooknoticeActivity activity, com.obnovia.lib.view.CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick() {
		dialog.dismiss();
	}
};
