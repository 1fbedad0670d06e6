/*
 * Confirm action for the password-changed dialog: dismisses that dialog, then finishes the
 * activity held by the owning NewPasswordSaveHandler, closing the new-password screen.
 */
package com.obnovia.xunxin.cnt.activity;

import com.obnovia.lib.view.CommonDialog;

class FinishDialogCallback implements CommonDialog.ButtonCallback {
    final NewPasswordSaveHandler handler;
    private final CommonDialog dialog;

    FinishDialogCallback(NewPasswordSaveHandler handler, CommonDialog dialog) {
        this.handler = handler;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
        handler.activity.finish();
    }
}
