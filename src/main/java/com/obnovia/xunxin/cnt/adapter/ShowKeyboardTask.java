/*
 * Opens the soft keyboard for an input field; showEditNumDialog schedules it on a Timer 200 ms
 * after showing the dialog, so the field already has focus when the input method is asked to show
 * it.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {

    final GoodsListAdapter3 adapter;
    private final EditText inputView;

    ShowKeyboardTask(GoodsListAdapter3 adapter, EditText editText) {
        super();
        this.adapter = adapter;
        inputView = editText;
    }

    @Override
    public void run() {
        InputMethodManager inputMethodManager = (InputMethodManager)inputView.getContext().getSystemService("input_method");
        inputMethodManager.showSoftInput(inputView, 0);
    }
}
