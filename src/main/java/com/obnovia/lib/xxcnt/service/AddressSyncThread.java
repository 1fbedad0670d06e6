/*
 * Background thread that reads the stored "address" version and sends it, together with the
 * manager's store id, through AddressCenterService.sendRequest.
 */
package com.obnovia.lib.xxcnt.service;

import android.util.Log;

import com.obnovia.lib.xxcnt.dao.VersionDao;

class AddressSyncThread extends Thread {
	final com.obnovia.lib.xxcnt.service.SyncManager len;

	AddressSyncThread(com.obnovia.lib.xxcnt.service.SyncManager len) {
		this.len = len;
	}

	public void run() {
		AddressCenterService s=new AddressCenterService(SyncManager.appContext);
		// The version is looked up under the fixed store key "-1", while len.storeId still goes
		// out with the request below.
		String version=VersionDao.getInstance().getVersion("-1", "address");
		Log.d(SyncManager.TAG, ""+version);
		s.sendRequest(len.storeId, version);
	}
}
