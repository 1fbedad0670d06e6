/*
 * Builds a new SignHttpInterface per call from this instance's context, handler and flags, and
 * sends a sign sync, add, delete or query request. The one-argument constructor leaves the handler
 * null and flags 0.
 */
package com.obnovia.lib.xxcnt.service;

import android.content.Context;
import android.os.Handler;

import com.obnovia.lib.xxcnt.model.Sign;

public class SignCenterService {
	
	public static final String serviceName = "SignCenterService";
	public Context context;
	private Handler handler = null;
	private int flags = 0;
	public static com.obnovia.lib.xxcnt.api.SignHttpInterface signCenter = null;
	
	public SignCenterService(Context context) {
		super();
		this.context = context;
	}

	public SignCenterService(Context context, Handler handler, int flags) {
		super();
		this.context = context;
		this.handler = handler;
		this.flags = flags;
	}

	public com.obnovia.lib.xxcnt.api.SignHttpInterface createCenter(String uid){
		return new com.obnovia.lib.xxcnt.api.SignHttpInterface(context, handler, flags, uid);
	}
	
	/**
	 * MaxIdSyncThread passes the highest sign id stored for the store as this id.
	 */
	public void sign(String uid,int id){
		com.obnovia.lib.xxcnt.api.SignHttpInterface center = createCenter(uid);
		center.requestSignSync(id);

	}
	
	public void submitSign(String uid,Sign sign){
		com.obnovia.lib.xxcnt.api.SignHttpInterface center = createCenter(uid);
		center.requestAddSign(sign);
	}
	
	/**
	 * Sends requestDeleteSign for the given id.
	 */
	public void cancelSign(String uid,int id){
		com.obnovia.lib.xxcnt.api.SignHttpInterface center = createCenter(uid);
		center.requestDeleteSign(id);
	}
	
	public void refresh(String uid){
		com.obnovia.lib.xxcnt.api.SignHttpInterface center = createCenter(uid);
		center.requestQuestSign();
	}

}
