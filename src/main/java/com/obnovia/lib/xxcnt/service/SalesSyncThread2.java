/*
 * Background thread that calls AdvertiseCenterService.refresh with the manager's store id; it
 * reads no VersionDao value.
 */
package com.obnovia.lib.xxcnt.service;

class SalesSyncThread2 extends Thread {
	final com.obnovia.lib.xxcnt.service.SyncManager len;

	SalesSyncThread2 (com.obnovia.lib.xxcnt.service.SyncManager len) {
		this.len = len;
	}

	@Override
	public void run() {
		AdvertiseCenterService s=new AdvertiseCenterService(SyncManager.appContext);
		s.refresh(len.storeId);
	}
}
