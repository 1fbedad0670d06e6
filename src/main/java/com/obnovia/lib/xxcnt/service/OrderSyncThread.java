/*
 * Background thread that broadcasts an order-download start action, then reads the "xxorder"
 * version for the manager's store id and sends both through OrderCenterService.
 */
package com.obnovia.lib.xxcnt.service;

import android.content.Intent;
import android.util.Log;

import com.obnovia.lib.xxcnt.dao.VersionDao;

class OrderSyncThread extends Thread {
	final SyncManager len;

	OrderSyncThread(SyncManager len) {
		this.len = len;
	}

	public void run() {
		Intent intent = new Intent();
	    intent.setAction("com.obnovia.xunxin.cnt.intent.action.DownOrderDatastart");
	    // sendBroadcast queues the intent and returns, so the fetch below starts without waiting
	    // for receivers.
	    SyncManager.appContext.sendBroadcast(intent);
		OrderCenterService s=new OrderCenterService(SyncManager.appContext);
		String version=VersionDao.getInstance().
				getVersion(len.storeId,"xxorder");
		Log.d(SyncManager.TAG, ""+version);
		s.sendRequest(len.storeId, version);
	}
}
