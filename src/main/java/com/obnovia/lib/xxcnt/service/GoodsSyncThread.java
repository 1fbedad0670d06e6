/*
 * Background thread that reads the "goods" version for the manager's store id and passes both to
 * GoodsCenterService.sendRequest, logging nothing.
 */
package com.obnovia.lib.xxcnt.service;

import com.obnovia.lib.xxcnt.dao.VersionDao;

class GoodsSyncThread extends Thread {
	final com.obnovia.lib.xxcnt.service.SyncManager len;

	GoodsSyncThread (com.obnovia.lib.xxcnt.service.SyncManager len) {
		this.len = len;
	}

	public void run()  {
		GoodsCenterService s=new GoodsCenterService(SyncManager.appContext);
		String version=VersionDao.getInstance().
				getVersion(len.storeId,"goods");
		s.sendRequest(len.storeId, version);
	 }
}
