package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class StorePrizeReceiver extends BroadcastReceiver {
    final StorePrizeActivity activity;

    StorePrizeReceiver(StorePrizeActivity val) {
        activity = val;
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Each broadcast starts a new LoadPrizesTask, because an AsyncTask instance can run only
        // once.
        activity.new LoadPrizesTask().execute(new Void[0]);
    }
}
