/*
 * Cancel callback for the no-barcode dialog in RecommendClickListener; clicking it runs no code.
 */
package com.obnovia.xunxin.cnt.activity;

import com.obnovia.lib.view.CommonDialog.ButtonCallback;

class RecommendCancelListener implements ButtonCallback
{
  final RecommendClickListener listener;

  RecommendCancelListener(RecommendClickListener listener)
  {
    this.listener=listener;
  }

  @Override
  public void onClick()
  {
  }
}
