/*
 * Background thread that first broadcasts a sales-download start action, then reads the stored
 * sales version for the owner's store, logs it and asks SalesCenterService to sync from it.
 */
package com.obnovia.lib.xxcnt.service;

import android.content.Intent;
import android.util.Log;

import com.obnovia.lib.xxcnt.dao.VersionDao;

class SalesSyncThread extends Thread{
	
	final SyncManager owner;
	
	SalesSyncThread(SyncManager owner){
		super();
		this.owner = owner;
	}
	
	public void run() {
		
		Intent intent = new Intent();
		intent.setAction("com.obnovia.xunxin.cnt.intent.action.DownSalesDatastart");
		SyncManager.appContext.sendBroadcast(intent);
		// Passing a null handler here also clears the static handler of SalesCenterService for
		// every other instance.
		SalesCenterService center = new SalesCenterService(SyncManager.appContext,null);
		String version = VersionDao.getInstance().getVersion(owner.storeId, "sales");
		Log.d("SyncService"," " + version);
		center.sendRequest(owner.storeId, version);
	}

}
