/*
 * Click listener for StoreInformationActivity whose onClick has an empty body, so a click has no
 * effect.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class StoreInformationEmptyListener implements View.OnClickListener {
	final StoreInformationActivity activity;
	
	StoreInformationEmptyListener(StoreInformationActivity val) {
		activity = val;
	}
	
	@Override
	public void onClick(View v) {
	}
}
