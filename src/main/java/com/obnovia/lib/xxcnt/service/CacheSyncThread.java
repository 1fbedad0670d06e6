/*
 * Background thread that asks a StoreCenter to fetch store types for the owner's store.
 */
package com.obnovia.lib.xxcnt.service;

class CacheSyncThread extends Thread{

	final SyncManager owner;

	CacheSyncThread(SyncManager owner){
		super();
		this.owner = owner;
	}

	public void run() {
		StoreCenter center = new StoreCenter(SyncManager.appContext);
		center.fetchStoreTypes(owner.storeId);
	}

}
