/*
 * Dialog button callback whose only action is dismissing the dialog passed at construction.
 */
package com.obnovia.xunxin.cnt.activity;

import com.obnovia.lib.view.CommonDialog;

class DialogDismissListener2 implements CommonDialog.ButtonCallback {
    private final CommonDialog dialog;
    final MainBroadcastReceiver host;

    DialogDismissListener2(MainBroadcastReceiver host, CommonDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        this.dialog.dismiss();
    }
}
