/*
 * Click listener for MallSearchActivity whose onClick does nothing.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
	final MallSearchActivity activity;

	NoOpClickListener(MallSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
	}
}
