/*
 * Dialog button callback that opens GoodsDetailActivity for the scanned goods. The goods go in as
 * the "goodsBean" extra on an intent built by the activity's createStoreIntent(). After the
 * launch, the callback dismisses the dialog and finishes the capture activity.
 */
package com.obnovia.xunxin.capture.camera;

import android.content.Intent;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.xunxin.cnt.activity.GoodsDetailActivity;

class OpenGoodsDetailAction implements CommonDialog.ButtonCallback {
    final CaptureActivity activity;
	private final Goods goodsBean;
	private final CommonDialog dialog;

	OpenGoodsDetailAction(CaptureActivity activity,Goods goodsBean,CommonDialog dialog) {
        this.activity = activity;
		this.goodsBean = goodsBean;
		this.dialog = dialog;
    }

    @Override
    public void onClick() {
		Intent intent = activity.createStoreIntent();
		intent.putExtra("goodsBean",goodsBean);
		intent.setClass(CaptureActivity.instance, GoodsDetailActivity.class);
		activity.startActivity(intent);
		dialog.dismiss();
		activity.finish();
    }
}
