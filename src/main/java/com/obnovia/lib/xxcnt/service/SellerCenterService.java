/*
 * Builds a new SellerHttpInterface per call, either for seller sync or for sending a member
 * change. The class stores a handler and flags, but createCenter always passes null and 0, so
 * those fields do not reach the request.
 */
package com.obnovia.lib.xxcnt.service;

import android.content.Context;
import android.os.Handler;

import com.obnovia.lib.xxcnt.model.ChangeMemberBean;

public class SellerCenterService {

	public static final String serviceName = "SellerCenterService";
	public Context context;
	public Handler handler = null;
	public int flags = 0;
	
	public SellerCenterService(Context context) {
		super();
		this.context = context;
	}
	
	public SellerCenterService(Context context, Handler handler, int flags) {
		super();
		this.context = context;
		this.handler = handler;
		this.flags = flags;
	}

	public com.obnovia.lib.xxcnt.api.SellerHttpInterface createCenter(String uid){
		return new com.obnovia.lib.xxcnt.api.SellerHttpInterface(context, null, 0, uid);
	}

	public void refresh(String uid){
		com.obnovia.lib.xxcnt.api.SellerHttpInterface center = createCenter(uid);
		center.requestSellerSync();
	}

	/**
	 * Passes the ChangeMemberBean as it is to requestUpdateChangeMember.
	 */
	public void updateSeller(String uid,ChangeMemberBean changeMemberBean){
		com.obnovia.lib.xxcnt.api.SellerHttpInterface center = createCenter(uid);
		center.requestUpdateChangeMember(changeMemberBean);
	}
}
