/*
 * Handler for StorePrizeActivity whose handleMessage has an empty body, so messages sent to it are
 * dropped.
 */
package com.obnovia.xunxin.cnt.activity;

import android.os.Handler;
import android.os.Message;

class StorePrizeHandler extends Handler {
    final StorePrizeActivity activity;

    StorePrizeHandler(StorePrizeActivity val) {
        activity = val;
    }

    @Override
    public void handleMessage(Message message) {
    }
}
