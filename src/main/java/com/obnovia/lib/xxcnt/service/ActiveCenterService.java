/*
 * Wraps one lazily built ActiveHttpInterface per instance and forwards active-data sync requests
 * to it. Every constructor call overwrites the class-wide static context that later requests use.
 */
package com.obnovia.lib.xxcnt.service;

import android.content.Context;
import android.os.Handler;

public class ActiveCenterService {
	
	public static Context context;
	public final String serviceName = "ActiveCenterService";
	public com.obnovia.lib.xxcnt.api.ActiveHttpInterface sender = null;
	private Handler handler = null;
	private int flags = 0;
	
	public ActiveCenterService(Context context) {
		super();
		ActiveCenterService.context = context;
	}
	
	public ActiveCenterService(Context context, Handler handler, int flags) {
		ActiveCenterService.context = context;
		this.handler = handler;
		this.flags = flags;
	}

	public void sendRequest(String storeId,String version){
		// The sender is built on the first call and then reused, so the storeId from that first
		// call stays bound even if later calls pass another.
		if(sender == null){
			sender = new com.obnovia.lib.xxcnt.api.ActiveHttpInterface(context,handler, flags, storeId);
		}
		sender.requestActiveSync(version);
	}

}
