/*
 * Confirm callback of the no-barcode dialog. It shows the loading layout and starts a
 * createToHouse request for the goods id, using request code 6 and the activity's handler. It then
 * closes the dialog.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.view.CommonDialog.ButtonCallback;
import com.obnovia.lib.xxcnt.api.GoodsHttpInterface;

class RecommendConfirmListener implements ButtonCallback
{
  final RecommendClickListener listener;
  private final CommonDialog dialog;

  RecommendConfirmListener(RecommendClickListener listener, CommonDialog dialog)
  {
    this.listener=listener;
    this.dialog=dialog;
  }

  @Override
  public void onClick()
  {
    listener.activity.loadingLayout.setVisibility(View.VISIBLE);
    new GoodsHttpInterface(listener.activity.context, listener.activity.handler, 6, listener.activity.getStoreId()).createToHouse(listener.activity.goodsBean.goodsId);
    dialog.dismiss();
  }
}
