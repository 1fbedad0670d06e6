/*
 * Negative button of the delete confirmation dialog; it only dismisses the dialog and leaves the
 * phrase list unchanged.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.DialogInterface;

class ShortMsgDeleteCancelListener implements DialogInterface.OnClickListener {
  final ShortMsgDeleteClickListener listener;
  
  ShortMsgDeleteCancelListener(ShortMsgDeleteClickListener listener) {
    this.listener = listener;
  }
  
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
