package com.obnovia.xunxin.cnt.activity;

import com.obnovia.lib.view.CommonDialog.ButtonCallback;

/**
 * Confirm button that holds its StoreLongClickListener but takes no action.
 */
class EmptyConfirmListener implements ButtonCallback
{
  final StoreLongClickListener launcher;

  EmptyConfirmListener(StoreLongClickListener launcher)
  {
    this.launcher=launcher;
  }

  @Override
  public void onClick()
  {
  }
}
