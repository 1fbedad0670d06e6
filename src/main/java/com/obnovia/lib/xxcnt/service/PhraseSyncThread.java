/*
 * Background thread that requests phrase sync for the owner's store, passing the user id read from
 * PreferenceStore as the second argument.
 */
package com.obnovia.lib.xxcnt.service;

import com.obnovia.srv.cntim.prefs.PreferenceStore;

class PhraseSyncThread extends Thread{

	final SyncManager owner;

	PhraseSyncThread(SyncManager owner){
		super();
		this.owner = owner;
	}
	

	public void run() {
		
		PhraseCenterService pCenter = new PhraseCenterService(SyncManager.appContext);
		int uid = PreferenceStore.getInstance().getUserId();
		pCenter.usePhrase(owner.storeId, uid);
	}

}
