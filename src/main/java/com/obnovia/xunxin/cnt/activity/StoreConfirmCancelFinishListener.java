/*
 * Dialog button callback that dismisses its CommonDialog and then finishes StoreConfirmActivity,
 * so the screen closes together with the dialog.
 */
package com.obnovia.xunxin.cnt.activity;

import com.obnovia.lib.view.CommonDialog;

class StoreConfirmCancelFinishListener implements CommonDialog.ButtonCallback {
    final StoreConfirmActivity activity;
    private final CommonDialog dialog;

    StoreConfirmCancelFinishListener(StoreConfirmActivity val1, CommonDialog val2) {
        activity = val1;
        dialog = val2;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
        activity.finish();
    }
}
