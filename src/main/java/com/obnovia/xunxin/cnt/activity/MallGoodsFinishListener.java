/*
 * Click handler that closes MallGoodsListActivity by calling finish on it.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * 结束入口<br>
 * 
 */
class  MallGoodsFinishListener implements OnClickListener {
	final MallGoodsListActivity activity;

	MallGoodsFinishListener(MallGoodsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
