/*
 * Click handler that opens the store search screen, using an intent built by the store fragment
 * for that activity class and started from the fragment.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

class StoreSearchClickListener implements View.OnClickListener {

	final MainStoreFragment fragment;

	StoreSearchClickListener(MainStoreFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent intent = fragment.createClassIntent(fragment.context, StoreSearchActivity.class);
		fragment.startActivity(intent);
	}

}
