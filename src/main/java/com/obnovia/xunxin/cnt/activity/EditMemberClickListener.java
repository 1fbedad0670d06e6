/*
 * Starts UpdateMemberActivity from the profile screen, leaving the profile screen open beneath it.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

/**
 * Opens the profile editor.
 */
class EditMemberClickListener implements View.OnClickListener {
	final LookMemberActivity activity;

	EditMemberClickListener(LookMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(activity.createIntentTo(activity, UpdateMemberActivity.class));
	}
}
