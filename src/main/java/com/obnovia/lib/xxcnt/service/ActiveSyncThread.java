/*
 * Background thread that reads the stored version labelled active for the owner's store and asks
 * ActiveCenterService to sync from that version.
 */
package com.obnovia.lib.xxcnt.service;

import com.obnovia.lib.xxcnt.dao.VersionDao;

class ActiveSyncThread extends Thread{

	final SyncManager owner;

	ActiveSyncThread(SyncManager owner){
		super();
		this.owner = owner;
	}

	public void run(){
		String version = VersionDao.getInstance().getVersion(owner.storeId, "active");
		ActiveCenterService center = new ActiveCenterService(SyncManager.appContext);
		center.sendRequest(owner.storeId, version);
	}
}
