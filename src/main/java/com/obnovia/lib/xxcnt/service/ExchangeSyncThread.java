/*
 * Background thread that reads the stored exchange version for the owner's store, logs it, and
 * asks ExchangeCenterService to sync exchanges from that version.
 */
package com.obnovia.lib.xxcnt.service;

import android.util.Log;

import com.obnovia.lib.xxcnt.dao.VersionDao;

class ExchangeSyncThread extends Thread{

	final SyncManager owner;

	ExchangeSyncThread(SyncManager owner){
		super();
		this.owner = owner;
	}

	public void run() {
		ExchangeCenterService eCenter = new ExchangeCenterService(SyncManager.appContext);
		String version = VersionDao.getInstance().getVersion(owner.storeId, "exchange");
		Log.d("SyncService", "syncExchangeCase：version==" + version);
		eCenter.sendRequest(owner.storeId, version);
	}

}
