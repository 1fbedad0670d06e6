/*
 * Background thread that requests seller sync for the owner's store through SellerCenterService.
 */
package com.obnovia.lib.xxcnt.service;

class SellerSyncThread extends Thread{
	final SyncManager owner;

	SellerSyncThread(SyncManager owner){
		super();
		this.owner = owner;
	}

	public void run(){
		SellerCenterService center = new SellerCenterService(SyncManager.appContext);
		center.refresh(owner.storeId);
	}

}
