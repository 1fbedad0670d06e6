/*
 * Dialog button callback that hides the soft keyboard opened for an input field and then dismisses
 * the dialog.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obnovia.lib.view.CommonDialog;

class HideKeyboardCallback implements CommonDialog.ButtonCallback {
	final GoodsListAdapter3 owner;
	private final EditText input;
	private final CommonDialog dialog;

	HideKeyboardCallback(GoodsListAdapter3 owner, final EditText input,
			final CommonDialog d) {
		this.owner = owner;
		this.input = input;
		dialog = d;
	}

	@Override
	public void onClick() {
		InputMethodManager imm = (InputMethodManager) input.getContext()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden before dismissing, while the input still has its window token.
		imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
		dialog.dismiss();
	}
}
