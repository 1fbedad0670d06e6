/*
 * Closes the goods detail screen on click, returning to the screen that opened it.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class GoodsDetailFinishListener implements View.OnClickListener {
final GoodsDetailActivity activity;

	GoodsDetailFinishListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
