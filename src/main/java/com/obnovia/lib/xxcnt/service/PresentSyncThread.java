/*
 * Background thread that reads the "present" version for the manager's store id and sends store id
 * and version through PresentCenterService.
 */
package com.obnovia.lib.xxcnt.service;

import android.util.Log;

import com.obnovia.lib.xxcnt.dao.VersionDao;

class PresentSyncThread extends Thread {
	final com.obnovia.lib.xxcnt.service.SyncManager len;

	PresentSyncThread (com.obnovia.lib.xxcnt.service.SyncManager len) {
		this.len = len;
	}

	public void run() {
		PresentCenterService s=new PresentCenterService(SyncManager.appContext);
		String version=VersionDao.getInstance().
				getVersion(len.storeId,"present");
		// A null version logs as "null" through the string concatenation.
		Log.d(SyncManager.TAG, ""+version);
		s.sendRequest(len.storeId, version);
	}
}
