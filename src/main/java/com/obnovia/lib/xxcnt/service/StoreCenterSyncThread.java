/*
 * Background thread that builds a StoreCenter on SyncManager.appContext and calls checkUpdate with
 * the manager's store id as operator and type 0.
 */
package com.obnovia.lib.xxcnt.service;

//门店中心同步线程
class StoreCenterSyncThread extends Thread {
    final com.obnovia.lib.xxcnt.service.SyncManager len;

    StoreCenterSyncThread (com.obnovia.lib.xxcnt.service.SyncManager len) {
        this.len = len;
    }

    public void run() {
        StoreCenter s=new StoreCenter(SyncManager.appContext);
        s.checkUpdate(len.storeId,0);
    }
}
