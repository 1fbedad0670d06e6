package com.obnovia.xunxin.cnt.activity;

import com.obnovia.lib.view.CommonDialog.ButtonCallback;

/**
 * Confirm button that holds its DialogLauncher but takes no action.
 */
class EmptyConfirmListener implements ButtonCallback
{
  final DialogLauncher launcher;

  EmptyConfirmListener(DialogLauncher launcher)
  {
    this.launcher=launcher;
  }

  @Override
  public void onClick()
  {
  }
}
