/*
 * Timer task that brings up the soft keyboard for the search screen's searchInput field, asking
 * InputMethodManager with no flags.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.inputmethod.InputMethodManager;

import java.util.TimerTask;

class ShowSearchInputTask extends TimerTask {
	final MallSearchActivity activity;

	ShowSearchInputTask(MallSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// "input_method" is Context.INPUT_METHOD_SERVICE.
		InputMethodManager manager = (InputMethodManager) activity.searchInput
				.getContext().getSystemService("input_method");
		manager.showSoftInput(activity.searchInput, 0);
	}
}
