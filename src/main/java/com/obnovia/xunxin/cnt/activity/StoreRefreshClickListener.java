/*
 * Click handler that opens the store fragment's header menu at index 0.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class StoreRefreshClickListener implements View.OnClickListener {

	final MainStoreFragment fragment;

	StoreRefreshClickListener(MainStoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.headerController.openMenu(0);
	}

}
