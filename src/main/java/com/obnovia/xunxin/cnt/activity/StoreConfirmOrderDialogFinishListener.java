/*
 * Dialog button callback that dismisses its CommonDialog and then finishes
 * StoreConfirmOrderActivity, so both close on a single press.
 */
package com.obnovia.xunxin.cnt.activity;

import com.obnovia.lib.view.CommonDialog;

class StoreConfirmOrderDialogFinishListener implements CommonDialog.ButtonCallback {
    final StoreConfirmOrderActivity activity;
    private final CommonDialog dialog;

    StoreConfirmOrderDialogFinishListener(StoreConfirmOrderActivity val1, CommonDialog val2) {
        activity = val1;
        dialog = val2;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
        activity.finish();
    }
}
