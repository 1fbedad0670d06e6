/*
 * Dialog button callback that switches the main activity to its store tab through the MainActivity
 * singleton, then dismisses the dialog.
 */
package com.obnovia.xunxin.cnt.activity;

import com.obnovia.lib.view.CommonDialog;

class DialogRefreshCallback implements CommonDialog.ButtonCallback {
    final MainGouWuFragment fragment;
    private final CommonDialog dialog;

    DialogRefreshCallback(MainGouWuFragment fragment, CommonDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        MainActivity.getInstance().selectStoreTab();
        dialog.dismiss();
    }
}
