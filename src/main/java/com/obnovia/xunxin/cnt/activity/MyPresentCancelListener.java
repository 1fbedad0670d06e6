/*
 * Cancel callback for a common dialog on the present screen; it only dismisses the dialog it holds
 * and leaves the activity untouched.
 */
package com.obnovia.xunxin.cnt.activity;

class MyPresentCancelListener implements com.obnovia.lib.view.CommonDialog.ButtonCallback {
	
	private final com.obnovia.lib.view.CommonDialog dialog;

	final MyPresentActivity activity;
	
	MyPresentCancelListener(MyPresentActivity activity, com.obnovia.lib.view.CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick() {
		dialog.dismiss();
	}
};
