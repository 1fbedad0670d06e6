/*
 * Close-button handler that finishes the StoreyijianActivity it was given.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class SuggestionCloseListener implements View.OnClickListener {
	final StoreyijianActivity activity;

	SuggestionCloseListener(StoreyijianActivity storeyijianActivity) {
		this.activity = storeyijianActivity;
	}

	@Override
	public void onClick(View v) {
		this.activity.finish();
	}
}
