/*
 * Background thread that reads the "credits" version for the manager's store id and sends store id
 * and version through CreditsCenterService.
 */
package com.obnovia.lib.xxcnt.service;

import android.util.Log;

import com.obnovia.lib.xxcnt.dao.VersionDao;

class CreditsSyncThread extends Thread {
	final com.obnovia.lib.xxcnt.service.SyncManager len;

	CreditsSyncThread (com.obnovia.lib.xxcnt.service.SyncManager len) {
		this.len = len;
	}

	@Override
	public void run() {
		CreditsCenterService s=new CreditsCenterService(SyncManager.appContext);
		String version=VersionDao.getInstance().
				getVersion(len.storeId,"credits");
		// String concatenation makes a null version log as "null".
		Log.d(SyncManager.TAG, ""+version);
		s.sendRequest(len.storeId, version);
	}
}
