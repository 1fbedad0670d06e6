/*
 * Finishes LookMemberActivity when its back control is tapped, so the screen that started it shows
 * again.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

/**
 * Closes the profile screen.
 */
class LookMemberBackClickListener implements View.OnClickListener {
	final LookMemberActivity activity;

	LookMemberBackClickListener(LookMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
