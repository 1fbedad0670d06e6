/*
 * Listens to Smack connection events for an XmppConnectionHolder and reacts only to closing: a
 * normal close marks the holder offline, while a close on error is only logged. The connect,
 * authenticate and reconnection callbacks do nothing.
 */
package com.obnovia.srv.cntim.message;

import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;

import com.obnovia.lib.utils.ConnectionState;
import com.obnovia.lib.utils.LogUtil;

class ConnectionStatusListener implements ConnectionListener {

	final XmppConnectionHolder manager;

	ConnectionStatusListener(XmppConnectionHolder manager) {
		this.manager = manager;
	}
	
	@Override
	public void connected(XMPPConnection connection) {
	}

	@Override
	public void authenticated(XMPPConnection connection) {
	}

	@Override
	public void reconnectionSuccessful() {
	}

	@Override
	public void reconnectionFailed(Exception e) {
	}

	@Override
	public void reconnectingIn(int seconds) {
	}

	@Override
	public void connectionClosedOnError(Exception e) {
		LogUtil.debugTagged("XmppConnectionManager", "connectionListener connectionClosedOnError");
	}

	@Override
	public void connectionClosed() {
		LogUtil.debugTagged("XmppConnectionManager", "connectionListener connectionClosed");
		// Writes the holder's shared state field directly, so an error close leaves that state
		// unchanged.
		manager.connectionState = ConnectionState.OFFLINE;
	}
}
