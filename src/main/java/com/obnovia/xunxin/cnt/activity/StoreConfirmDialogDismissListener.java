/*
 * Dialog button callback that only dismisses its CommonDialog and leaves StoreConfirmActivity
 * open; onClick does not read the held activity.
 */
package com.obnovia.xunxin.cnt.activity;

import com.obnovia.lib.view.CommonDialog;

class StoreConfirmDialogDismissListener implements CommonDialog.ButtonCallback {
    final StoreConfirmActivity activity;
    private final CommonDialog dialog;

    StoreConfirmDialogDismissListener(StoreConfirmActivity val1, CommonDialog val2) {
        activity = val1;
        dialog = val2;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
    }
}
