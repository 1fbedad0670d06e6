/*
 * Holds a context plus an optional handler and flags, and for each call builds a new
 * PresentHttpInterface with them and the given uid. Only sendRequest takes a version; refresh and
 * finishPresent send requestRockSync and requestYaoyao with no extra data.
 */
package com.obnovia.lib.xxcnt.service;

import android.content.Context;
import android.os.Handler;

public class PresentCenterService {

	public final static String serviceName = "PresentCenterService";
	public Context context;
	private Handler handler = null;
	private int flags = 0;
	
	public PresentCenterService(Context context) {
		super();
		this.context = context;
	}

	/**
	 * The handler and flags given here go to every center this instance creates; the other
	 * constructor leaves them null and 0.
	 */
	public PresentCenterService(Context context, Handler handler, int flags) {
		super();
		this.context = context;
		this.handler = handler;
		this.flags = flags;
	}

	public com.obnovia.lib.xxcnt.api.PresentHttpInterface createCenter(String uid){
		return new com.obnovia.lib.xxcnt.api.PresentHttpInterface(context, handler, flags, uid);
	}

	public void sendRequest(String uid,String version){
		com.obnovia.lib.xxcnt.api.PresentHttpInterface center = createCenter(uid);
		center.requestPresentSync(version);
	}

	public void refresh(String uid){
		com.obnovia.lib.xxcnt.api.PresentHttpInterface center = createCenter(uid);
		center.requestRockSync();
	}

	public void finishPresent(String uid){
		com.obnovia.lib.xxcnt.api.PresentHttpInterface center = createCenter(uid);
		center.requestYaoyao();
	}
	
}
