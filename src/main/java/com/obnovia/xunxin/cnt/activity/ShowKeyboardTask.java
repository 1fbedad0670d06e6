/*
 * Timer task that asks the input method manager to show the soft keyboard for the given input
 * field. As a TimerTask, it runs on its Timer's background thread, not the main thread.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask
{
  final GoodsDetailActivity activity;
  private final EditText input;

  ShowKeyboardTask(GoodsDetailActivity activity, EditText input)
  {
    this.activity=activity;
    this.input=input;
  }

  @Override
  public void run()
  {
    InputMethodManager inputMethodManager=(InputMethodManager) input.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
    inputMethodManager.showSoftInput(input, 0);
  }
}
