/*
 * Click handler that reads a phone number stored as the view's tag and asks the store fragment to
 * show its dial prompt for it.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class CategoryTagClickListener implements View.OnClickListener {

	final MainStoreFragment fragment;

	CategoryTagClickListener(MainStoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// The tag must be a String, or the cast throws.
		String tel = (String) v.getTag();
		fragment.showDialPrompt(tel);
	}

}
