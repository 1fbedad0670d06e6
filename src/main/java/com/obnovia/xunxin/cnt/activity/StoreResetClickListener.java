/*
 * Click handler that also opens the store fragment's header menu at index 0.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class StoreResetClickListener implements View.OnClickListener {

	final MainStoreFragment fragment;

	StoreResetClickListener(MainStoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.headerController.openMenu(0);
	}

}
