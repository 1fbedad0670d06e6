package com.obnovia.srv.cntim;

import com.obnovia.lib.utils.LogUtil;

import org.jivesoftware.smack.AbstractConnectionListener;

/**
 * Added by a successful login. When the connection breaks, the reconnect check runs at once
 * instead of at its next turn, and logs in again while the account is stored.
 */
class LoginConnectionListener extends AbstractConnectionListener {

	final LoginThread loginThread;

	LoginConnectionListener(LoginThread loginThread) {
		this.loginThread = loginThread;
	}

	@Override
	public void connectionClosedOnError(Exception e) {
		LogUtil.debugTagged("WIMService", "connection closed on error: " + e);
		WIMService service = loginThread.service;
		service.handler.removeCallbacks(service.reconnectTask);
		service.handler.post(service.reconnectTask);
	}
}
