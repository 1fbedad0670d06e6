/*
 * Background thread that reads the stored store version for the owner's store and asks StoreCenter
 * to fetch all stores from it.
 */
package com.obnovia.lib.xxcnt.service;

import com.obnovia.lib.xxcnt.dao.VersionDao;

class StoreSyncThread extends Thread{
	final SyncManager owner;

	StoreSyncThread(SyncManager owner){
		super();
		this.owner = owner;
	}


	public void run() {
		String version = VersionDao.getInstance().getVersion(owner.storeId, "store");
		StoreCenter center = new StoreCenter(SyncManager.appContext);
		center.fetchAllStores(owner.storeId, version);
	}

}
