/*
 * Turns exchange actions into calls on a new ExchangeHttpInterface per request. Each one is built
 * from this instance's context, handler and flags, so every request from one instance carries the
 * same handler and flag.
 */
package com.obnovia.lib.xxcnt.service;

import android.content.Context;
import android.os.Handler;

import com.obnovia.lib.xxcnt.model.Present;
import com.obnovia.lib.xxcnt.model.SignExchange;

public class ExchangeCenterService {
	
	public static final String serviceName = "ExchangeCenterService";
	public Context context;
	public com.obnovia.lib.xxcnt.api.ExchangeHttpInterface center = null;
	public Handler handler = null;
	public int flags = 0;
	
	public ExchangeCenterService(Context context) {
		super();
		this.context = context;
	}

	/**
	 * The handler and flags given here are passed to every center this instance creates.
	 */
	public ExchangeCenterService(Context context, Handler handler, int flags) {
		super();
		this.context = context;
		this.handler = handler;
		this.flags = flags;
	}

	public com.obnovia.lib.xxcnt.api.ExchangeHttpInterface createCenter(String uid){
		return new com.obnovia.lib.xxcnt.api.ExchangeHttpInterface(context,handler, flags, uid);
	}

	public void sendRequest(String uid,String version){
		com.obnovia.lib.xxcnt.api.ExchangeHttpInterface center = createCenter(uid);
		center.syncExchange(version);
	}
	
	/**
	 * Passes the id to deleteExchange, so it removes an exchange record by id.
	 */
	public void sendCode(String uid,int id){
		com.obnovia.lib.xxcnt.api.ExchangeHttpInterface center = createCenter(uid);
		center.deleteExchange(id);
	}
	
	public void sendExchange(String uid,SignExchange signExchange){
		com.obnovia.lib.xxcnt.api.ExchangeHttpInterface center = createCenter(uid);
		center.addExchange(signExchange);
	}
	
	/**
	 * Sends the present and the exchange together through addCoupons.
	 */
	public void sendExchangeItem(String uid,Present present,SignExchange signExchange){
		com.obnovia.lib.xxcnt.api.ExchangeHttpInterface center = createCenter(uid);
		center.addCoupons(present,signExchange);
	}

}
