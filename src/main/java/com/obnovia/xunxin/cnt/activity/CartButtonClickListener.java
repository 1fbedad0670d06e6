package com.obnovia.xunxin.cnt.activity;

import android.view.View;

/**
 * The zone's cart bar: with goods in the cart it switches to the cart tab and closes the zone.
 */
class CartButtonClickListener implements View.OnClickListener {
	final ZhuanquDetailActivity activity;

	CartButtonClickListener(ZhuanquDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		if (!activity.shopNumView.getText().toString().equalsIgnoreCase("0")) {
			MainActivity.getInstance().selectGouwuTab();
			activity.finish();
		}
	}
}
