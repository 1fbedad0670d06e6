/*
 * Click listener that leaves the search screen. It hides the soft keyboard first so the keyboard
 * does not stay up after MallSearchActivity finishes.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import com.obnovia.lib.utils.FileUtils;

class FinishSearchClickListener implements View.OnClickListener {
	final MallSearchActivity activity;

	FinishSearchClickListener(MallSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		FileUtils.hideSoftInput(activity);
		activity.finish();
	}
}
