/*
 * Opens StoreSearchActivity from the fragment, using an intent built by the fragment's
 * createClassIntent with its context.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class  StoreSearchClickListener2 implements OnClickListener {
	final MainTypeFragment fragment;

	StoreSearchClickListener2(MainTypeFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Intent intent2 = fragment.createClassIntent(fragment.context, StoreSearchActivity.class);
		fragment.startActivity(intent2);
	}
}
