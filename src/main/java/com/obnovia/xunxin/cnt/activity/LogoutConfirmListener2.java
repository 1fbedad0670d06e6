/*
 * Confirm handler for the remote-logout dialog built by MallMainBroadcastReceiver. Pressing it
 * just calls exitApp on the receiver's activity.
 */
package com.obnovia.xunxin.cnt.activity;

import com.obnovia.lib.view.CommonDialog;

class LogoutConfirmListener2 implements CommonDialog.ButtonCallback {
    final MallMainBroadcastReceiver receiver;
    LogoutConfirmListener2(MallMainBroadcastReceiver receiver) {
        this.receiver = receiver;
    }
    @Override
    public void onClick() {
        receiver.activity.exitApp();
    }
}
