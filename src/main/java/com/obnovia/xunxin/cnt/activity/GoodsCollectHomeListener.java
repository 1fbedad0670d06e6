/*
 * Switches the main activity via selectGouwuTab, then closes the collected goods screen so that
 * tab is shown.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class GoodsCollectHomeListener implements View.OnClickListener {
final GoodsCollectActivity activity;

	GoodsCollectHomeListener(GoodsCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		MainActivity.getInstance().selectGouwuTab();
		activity.finish();
	}

}
