/*
 * Forwards a click to the running MainActivity's store-tag handler, and drops the click when no
 * instance is registered.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class MainActivityClickListener implements View.OnClickListener {

	final MainStoreFragment fragment;

	MainActivityClickListener(MainStoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (MainActivity.getInstance() != null)
			MainActivity.getInstance().onStoreTagClick();
	}

}
