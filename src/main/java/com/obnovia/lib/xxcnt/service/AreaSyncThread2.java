/*
 * Background thread that builds a GoodsCenterService on SyncManager.appContext and calls refresh
 * with the manager's store id, with no version lookup.
 */
package com.obnovia.lib.xxcnt.service;

class AreaSyncThread2 extends Thread {
	final com.obnovia.lib.xxcnt.service.SyncManager len;

	AreaSyncThread2 (com.obnovia.lib.xxcnt.service.SyncManager len) {
		this.len = len;
	}

	public void run() {
		GoodsCenterService s=new GoodsCenterService(SyncManager.appContext);
		s.refresh(len.storeId); 
	}
}
