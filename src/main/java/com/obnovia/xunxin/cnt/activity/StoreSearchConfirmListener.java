/*
 * Switches MainActivity to the gouwu tab and closes the search screen, but only when the text of
 * cartCount is not "0".
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class StoreSearchConfirmListener implements View.OnClickListener {
	final StoreSearchActivity activity;
	
	StoreSearchConfirmListener(StoreSearchActivity val) {
		activity = val;
	}
	
	@Override
	public void onClick(View v) {
		if (!activity.cartCount.getText().toString().equalsIgnoreCase("0")) {
			MainActivity.getInstance().selectGouwuTab();
			activity.finish();
		}
	}
}
