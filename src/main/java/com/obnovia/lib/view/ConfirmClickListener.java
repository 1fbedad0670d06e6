/*
 * Handles a dialog's confirm button by running the caller's callback only; unlike the cancel
 * handler it never dismisses the dialog, so closing it is left to the callback.
 */
package com.obnovia.lib.view;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final CommonDialog commonDialog;
    private final CommonDialog.ButtonCallback callback;

    ConfirmClickListener(CommonDialog commonDialog , CommonDialog.ButtonCallback callback) {
        this.commonDialog = commonDialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (callback != null) {
            callback.onClick();
        }
    }
}
