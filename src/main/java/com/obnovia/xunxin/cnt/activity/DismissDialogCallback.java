/*
 * Confirm-button action for a dialog on LoginMibaoActivity; clicking only dismisses the dialog it
 * was built with and leaves the activity open.
 */
package com.obnovia.xunxin.cnt.activity;

import com.obnovia.lib.view.CommonDialog;

class DismissDialogCallback implements CommonDialog.ButtonCallback {
    final LoginMibaoActivity activity;
    private final CommonDialog dialog;

    DismissDialogCallback(LoginMibaoActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
    }
}
