/*
 * Dialog button callback that exits the app through host.activity.exitApp(). Unlike the other
 * callbacks, it holds no dialog to dismiss.
 */
package com.obnovia.xunxin.cnt.activity;

import com.obnovia.lib.view.CommonDialog;

class RetryListener implements CommonDialog.ButtonCallback {
    final MainBroadcastReceiver host;

    RetryListener(MainBroadcastReceiver host) {
        this.host = host;
    }

    @Override
    public void onClick() {
        host.activity.exitApp();
    }
}
