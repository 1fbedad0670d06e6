/*
 * Negative button of the add and edit dialog; it only dismisses the dialog, so the phrase stays
 * unchanged.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.DialogInterface;

class ShortMsgEditCancelListener implements DialogInterface.OnClickListener {
  final ShortMsgAdapter adapter;
  
  ShortMsgEditCancelListener(ShortMsgAdapter adapter) {
    this.adapter = adapter;
  }
  
  public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
  }
}
