/*
 * Cancel-button callback for the new-version dialog built by StoreUpdateReceiver; a click just
 * dismisses that dialog, so nothing is downloaded or changed.
 */
package com.obnovia.xunxin.cnt.activity;

import com.obnovia.lib.view.CommonDialog;

class StoreUpdateCancelCallback implements CommonDialog.ButtonCallback {
    final StoreUpdateReceiver receiver;
    private final CommonDialog dialog;

    StoreUpdateCancelCallback(StoreUpdateReceiver storeUpdateReceiver, CommonDialog dialog) {
        this.receiver = storeUpdateReceiver;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
    }
}
