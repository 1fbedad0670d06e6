/*
 * Timer task that opens the soft keyboard for a given EditText on the around-store screen, getting
 * InputMethodManager through the field's own context.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowSoftInputTask extends TimerTask {
	final AroundStoreListActivity activity;
	private final EditText editText;

	ShowSoftInputTask(AroundStoreListActivity activity, EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public void run() {
		InputMethodManager manager = (InputMethodManager) editText.getContext()
				.getSystemService("input_method");
		// Flag 0 asks for an explicit show.
		manager.showSoftInput(this.editText, 0);
	}
}
