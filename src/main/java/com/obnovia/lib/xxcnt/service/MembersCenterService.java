/*
 * Keeps a context plus an optional handler and flags. On refresh it builds a new
 * StoreMemberHttpInterface with them and calls addStoreMember for the given uid.
 */
package com.obnovia.lib.xxcnt.service;

import android.content.Context;
import android.os.Handler;

public class MembersCenterService {

	public static final String serviceName = "MembersCenterService";
	public com.obnovia.lib.xxcnt.api.StoreMemberHttpInterface center = null;
	public Context context;
	private Handler handler = null;
	private int flags = 0;
	
	public MembersCenterService(Context context) {
		super();
		this.context = context;
	}

	/**
	 * The handler and flags set here go into every StoreMemberHttpInterface this instance creates;
	 * the one-argument constructor leaves them null and 0.
	 */
	public MembersCenterService(Context context, Handler handler, int flags) {
		super();
		this.context = context;
		this.handler = handler;
		this.flags = flags;
	}

	public com.obnovia.lib.xxcnt.api.StoreMemberHttpInterface createCenter(String uid){
		return new com.obnovia.lib.xxcnt.api.StoreMemberHttpInterface(context, handler, flags, uid);
	}

	public void refresh(String uid){
		com.obnovia.lib.xxcnt.api.StoreMemberHttpInterface center = createCenter(uid);
		center.addStoreMember();
	}

}
