/*
 * Dialog button callback that hides the soft keyboard for the given input field and then dismisses
 * the dialog.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.view.CommonDialog.ButtonCallback;

class HideKeyboardConfirmListener implements ButtonCallback
{
  final GoodsDetailActivity activity;
  private final EditText input;
  private final CommonDialog dialog;

  HideKeyboardConfirmListener(GoodsDetailActivity activity, EditText input, CommonDialog dialog)
  {
    this.activity=activity;
    this.input=input;
    this.dialog=dialog;
  }

  @Override
  public void onClick()
  {
    InputMethodManager inputMethodManager=(InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    // Runs before dismiss, while the input is still attached to the dialog's window and has a
    // window token.
    inputMethodManager.hideSoftInputFromWindow(input.getWindowToken(), 0);
    dialog.dismiss();
  }
}
