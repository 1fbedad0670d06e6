/*
 * Receives the IM service binding: on connect it wraps the binder as an IWIMService proxy in the
 * application's static imService field, and on disconnect it sets that field back to null so
 * callers see the service as gone.
 */
package com.obnovia.xunxin.cnt;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.obnovia.lib.utils.LogUtil;
import com.obnovia.srv.cntim.IWIMService;

class ImServiceConnection implements ServiceConnection{
	final XunXinApplication application;
	
	ImServiceConnection(XunXinApplication application){
		this.application = application;
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name) {
		XunXinApplication.imService = null;
	}
	
	@Override
	public void onServiceConnected(ComponentName component, IBinder binder) {
		LogUtil.debugTagged("BaseActivity", "onServiceConnected");
		XunXinApplication.imService = IWIMService.Stub.asInterface(binder);
	}
}
