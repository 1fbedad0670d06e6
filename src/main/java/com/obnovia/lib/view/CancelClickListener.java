/*
 * Handles a dialog's cancel button: it dismisses the shared Dialog and drops the reference to it,
 * then runs the caller's callback if one was given.
 */
package com.obnovia.lib.view;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final CommonDialog commonDialog;
    private final CommonDialog.ButtonCallback callback;

    CancelClickListener(CommonDialog commonDialog , CommonDialog.ButtonCallback callback) {
        this.commonDialog = commonDialog;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        if (commonDialog.dialog != null) {
            commonDialog.dialog.dismiss();
            // With the reference cleared, later dismiss, isShowing and setCancelable calls on this
            // CommonDialog do nothing.
            commonDialog.dialog = null;
        }
        if (callback != null) {
            callback.onClick();
        }
    }

}
