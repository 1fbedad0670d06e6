/*
 * Cancel-button callback for the remove-store dialog in StoreItemLongClickListener2. Its onClick
 * does nothing.
 */
package com.obnovia.xunxin.cnt.activity;

import com.obnovia.lib.view.CommonDialog;

class EmptyCancelCallback implements CommonDialog.ButtonCallback {
	final StoreItemLongClickListener2 owner;

	EmptyCancelCallback(StoreItemLongClickListener2 owner) {
		this.owner = owner;
	}

	@Override
	public void onClick() {
	}
}
