/*
 * Background thread that reads the version labelled area for the owner's store and passes it to
 * GoodsCenterService.sendStock, which syncs area data.
 */
package com.obnovia.lib.xxcnt.service;

import com.obnovia.lib.xxcnt.dao.VersionDao;

class AreaSyncThread extends Thread{

	final SyncManager owner;

	AreaSyncThread(SyncManager owner){
		super();
		this.owner = owner;
	}
	
	public void run() {
		GoodsCenterService gCenter = new GoodsCenterService(SyncManager.appContext);
		String version = VersionDao.getInstance().getVersion(owner.storeId, "area");
		gCenter.sendStock(owner.storeId, version);
	}

}
