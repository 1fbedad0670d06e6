/*
 * Click handler that asks the fragment's host to open menu 0.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.view.View.OnClickListener;

class  ResetSearchClickListener implements OnClickListener {
	final MainTypeFragment fragment;

	ResetSearchClickListener(MainTypeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View view) {
		fragment.mainHost.openMenu(0);
	}

}
