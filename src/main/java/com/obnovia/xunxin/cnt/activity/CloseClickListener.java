/*
 * Click handler that closes the goods scan detail screen by finishing the activity it holds.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class CloseClickListener implements View.OnClickListener
{
  final GoodsScanDetailActivity activity;

  CloseClickListener(GoodsScanDetailActivity activity)
  {
    this.activity=activity;
  }

  @Override
  public void onClick(View view)
  {
    activity.finish();
  }

}
