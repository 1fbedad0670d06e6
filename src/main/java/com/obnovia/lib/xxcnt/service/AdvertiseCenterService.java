/*
 * Holds a context plus an optional handler and flag. On refresh it builds a new
 * AdvertiseHttpInterface carrying them and requests advertisement sync for the given uid.
 */
package com.obnovia.lib.xxcnt.service;

import android.content.Context;
import android.os.Handler;

public class AdvertiseCenterService {
	
	public static final String serviceName = "AdvertiseCenterService";
	public Context context; 
	private Handler handler = null;
	private int flags = 0;
	/**
	 * With this constructor the handler stays null and flags stays 0.
	 */
	public AdvertiseCenterService(Context context) {
		super();
		this.context = context;
	}
	
	public AdvertiseCenterService(Context context, Handler handler, int flags) {
		super();
		this.context = context;
		this.handler = handler;
		this.flags = flags;
	}

	public com.obnovia.lib.xxcnt.api.AdvertiseHttpInterface createCenter(String uid){
		return new com.obnovia.lib.xxcnt.api.AdvertiseHttpInterface(context,handler, flags, uid);
	}
	
	public void refresh(String uid){
	    com.obnovia.lib.xxcnt.api.AdvertiseHttpInterface center = createCenter(uid);
	    center.requestAdvertiseSync();
	}

}
