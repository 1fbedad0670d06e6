/*
 * Closes the collected goods screen on click, with no result set for the caller.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class GoodsCollectFinishListener implements View.OnClickListener {
final GoodsCollectActivity activity;

	GoodsCollectFinishListener(GoodsCollectActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
