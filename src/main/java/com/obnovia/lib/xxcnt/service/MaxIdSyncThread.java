/*
 * Background thread that finds the highest sign id stored for the owner's store, logs it, and
 * requests sign sync with that id through SignCenterService.
 */
package com.obnovia.lib.xxcnt.service;

import android.util.Log;

import com.obnovia.lib.xxcnt.dao.SignDao;

class MaxIdSyncThread extends Thread{
	final SyncManager owner;
	
	MaxIdSyncThread(SyncManager owner){
		super();
		this.owner = owner;
	}
	
	public void run() {
		
		SignCenterService sCenter = new SignCenterService(SyncManager.appContext);
		int maxid = SignDao.getInstance().getMaxSignId(owner.storeId);
		Log.d("SyncService", "maxid==" + maxid);
		sCenter.sign(owner.storeId, maxid);
	}

}
