/*
 * Click handler that opens the share flow through ShareHelper.openShare with the activity's
 * context.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.view.View.OnClickListener;

import com.obnovia.xunxin.cnt.intent.ShareHelper;

class ShopClickListener implements OnClickListener
{
  final GoodsDetailActivity activity;

  ShopClickListener(GoodsDetailActivity activity)
  {
    this.activity=activity;
  }

  @Override
  public void onClick(View v)
  {
    ShareHelper.openShare(activity.context);
  }
}
