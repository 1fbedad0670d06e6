/*
 * Background thread that broadcasts a notice-download start action, then reads the "notice"
 * version for the manager's store id and sends both through NoticeCenterService.
 */
package com.obnovia.lib.xxcnt.service;

import android.content.Intent;
import android.util.Log;

import com.obnovia.lib.xxcnt.dao.VersionDao;

class NoticeSyncThread extends Thread {
	final com.obnovia.lib.xxcnt.service.SyncManager len;

	NoticeSyncThread(com.obnovia.lib.xxcnt.service.SyncManager len) {
		this.len = len;
	}

	public void run() {
		Intent intent = new Intent();
		intent.setAction("com.obnovia.xunxin.cnt.intent.action.DownNoticeDataStart");
		// The broadcast goes out before the version read and the request, so receivers hear of the
		// start before any fetch begins.
		SyncManager.appContext.sendBroadcast(intent);
		NoticeCenterService s=new NoticeCenterService(SyncManager.appContext);
		String version=VersionDao.getInstance().
				getVersion(len.storeId,"notice");

		Log.d(SyncManager.TAG, " "+version);
		s.sendRequest(len.storeId, version);
	}
}
