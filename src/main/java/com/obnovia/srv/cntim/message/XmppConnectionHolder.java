package com.obnovia.srv.cntim.message;

import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.utils.ConnectionState;
import com.obnovia.lib.utils.LogUtil;
import com.obnovia.srv.cntim.prefs.PreferenceStore;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.provider.ProviderManager;

/**
 * The service's one XMPP connection, to the host, port and domain of AppConfig. It is connected
 * and logged in again in place, so the managers built on it keep their listeners.
 */
public class XmppConnectionHolder {
	private static final String TAG = "XmppConnectionManager";

	/** login: logged in. */
	public static final int LOGIN_OK = 0;
	/** login: the server refused the account or password. */
	public static final int LOGIN_REFUSED = 1;
	/** login: the server could not be reached. */
	public static final int LOGIN_NO_SERVER = 2;

	volatile ConnectionState connectionState = ConnectionState.OFFLINE;
	private final ConnectionFactory.ManagedConnection connection;

	public XmppConnectionHolder() {
		ProviderManager.addExtensionProvider("msgext", "urn:xmpp:message:2", new GenericExtensionProvider());
		ProviderManager.addExtensionProvider("bcext", "urn:xmpp:message:3", new BroadcastExtensionProvider());
		ProviderManager.addExtensionProvider("sender", "urn:xmpp:sender", new AttributeExtensionProvider());

		ConnectionConfiguration config = new ConnectionConfiguration(AppConfig.getXmppHost(),
				AppConfig.getXmppPort(), AppConfig.getXmppDomain());
		// Plain login: the server asks for no TLS. The service reconnects and sends presence itself.
		config.setSecurityMode(ConnectionConfiguration.SecurityMode.disabled);
		config.setReconnectionAllowed(false);
		config.setSendPresence(false);
		connection = new ConnectionFactory.ManagedConnection(config);
		connection.addConnectionListener(new ConnectionStatusListener(this));
	}

	public XMPPConnection getConnection() {
		return connection;
	}

	/**
	 * Connects if needed and logs in; the server picks the resource, so every device of an
	 * account has its own.
	 */
	public int login(String username, String password) {
		connectionState = ConnectionState.CONNECTING;
		try {
			if (!connection.isConnected()) {
				connection.connect();
			}
			connection.login(username, password, null);
			connectionState = ConnectionState.ONLINE;
			return LOGIN_OK;
		} catch (XMPPException e) {
			LogUtil.debugTagged(TAG, "login refused: " + e);
			connectionState = ConnectionState.OFFLINE;
			return LOGIN_REFUSED;
		} catch (Exception e) {
			LogUtil.debugTagged(TAG, "login failed: " + e);
			connectionState = ConnectionState.OFFLINE;
			return LOGIN_NO_SERVER;
		}
	}

	/** Connected and logged in. */
	public boolean isConnected() {
		return connection.isConnected() && connection.isAuthenticated();
	}

	public void disconnect() {
		try {
			connection.disconnect();
		} catch (SmackException.NotConnectedException e) {
			LogUtil.debugTagged(TAG, "disconnect: " + e);
		}
		connectionState = ConnectionState.OFFLINE;
	}

	/** A login may start: an account is stored and no login is under way. */
	public boolean mayReconnect() {
		return connectionState != ConnectionState.CONNECTING && PreferenceStore.getInstance().hasCredentials();
	}
}
