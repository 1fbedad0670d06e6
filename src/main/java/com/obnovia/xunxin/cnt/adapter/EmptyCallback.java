/*
 * Dialog button callback whose onClick does nothing, built with a DeleteClickListener as owner.
 */
package com.obnovia.xunxin.cnt.adapter;

import com.obnovia.lib.view.CommonDialog;

class EmptyCallback implements CommonDialog.ButtonCallback {
	final DeleteClickListener owner;

	EmptyCallback(final DeleteClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {}
}
