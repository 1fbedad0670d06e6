/*
 * Dialog button callback that only dismisses the dialog it was built with; onClick does not use
 * the stored fragment.
 */
package com.obnovia.xunxin.cnt.activity;

import com.obnovia.lib.view.CommonDialog;

class DialogCancelCallback implements CommonDialog.ButtonCallback {
    final MainGouWuFragment fragment;
    private final CommonDialog dialog;

    DialogCancelCallback(MainGouWuFragment fragment, CommonDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
    }
}
