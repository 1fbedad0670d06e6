/*
 * Click handler that calls the activity's showNumDialog with the current goods.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.view.View.OnClickListener;

class RefreshClickListener implements OnClickListener
{
  final GoodsDetailActivity activity;

  RefreshClickListener(GoodsDetailActivity activity)
  {
    this.activity=activity;
  }

  @Override
  public void onClick(View v)
  {
    activity.showNumDialog(activity.goodsBean);
  }
}
