/*
 * Thread that asks a new StoreCenter to check for updates for the about screen's current store,
 * passing 2 as the second argument.
 */
package com.obnovia.xunxin.cnt.activity;

import com.obnovia.lib.xxcnt.service.StoreCenter;

/**
 * 同步店铺信息
 */
class StoreDataThread extends Thread {
    final StoreAboutOurActivity activity;

    StoreDataThread(StoreAboutOurActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        StoreCenter stoCenter = new StoreCenter(activity);
        stoCenter.checkUpdate(activity.getStoreId(), 2);
    }
}
