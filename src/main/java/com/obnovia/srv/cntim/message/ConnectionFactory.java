package com.obnovia.srv.cntim.message;

import java.io.IOException;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;

/**
 * The connection class XmppConnectionHolder creates. shutdown closes the socket at once, without
 * an unavailable presence and without telling the connection listeners (another device took the
 * account over).
 */
class ConnectionFactory {

	static class ManagedConnection extends XMPPTCPConnection {

		ManagedConnection(ConnectionConfiguration config) {
			super(config);
		}

		/**
		 * A connect never logs in with the credentials of an earlier session: the service logs in
		 * itself, with the account stored now.
		 */
		@Override
		protected void connectInternal() throws SmackException, IOException, XMPPException {
			wasAuthenticated = false;
			super.connectInternal();
		}

		@Override
		public void shutdown() {
			super.shutdown();
		}
	}
}
