package com.obnovia.srv.cntim;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.obnovia.srv.cntim.message.NotificationHelper;
import com.obnovia.srv.cntim.message.XmppConnectionHolder;
import com.obnovia.srv.cntim.message.XmppMessageManager;
import com.obnovia.srv.cntim.prefs.PreferenceStore;

/**
 * The background IM session. It keeps one XMPP connection logged in with the account stored in
 * PreferenceStore (ReconnectTask checks it on the main thread's handler), and hands out the
 * message manager, the connection and the notifications to ServiceBinder.
 */
public class WIMService extends Service {
	/** Seconds to the next check while logged in. */
	static final int CONNECT_TIMEOUT_SECONDS = 60;
	/** Seconds to the next check after a login was started. */
	static final int MAX_RETRY_COUNT = 10;
	/** Seconds to the next check while no account is stored. */
	static final int RETRY_STEP = 5;

	XmppConnectionHolder connection;
	XmppMessageManager listenerManager;
	Handler handler;
	ReconnectTask reconnectTask;
	private NotificationHelper chatManager;
	private LoginThread connectingThread;

	@Override
	public void onCreate() {
		super.onCreate();
		handler = new Handler();
		connection = new XmppConnectionHolder();
		listenerManager = new XmppMessageManager(this, connection.getConnection());
		chatManager = new NotificationHelper(this);
		reconnectTask = new ReconnectTask(this);
		handler.post(reconnectTask);
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new ServiceBinder(this);
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(reconnectTask);
		shutdownConnection();
		super.onDestroy();
	}

	/**
	 * Starts a login unless one is under way. Null credentials mean the account stored in
	 * PreferenceStore.
	 */
	public synchronized void connect(String username, String password, LoginListener callback) {
		if (connectingThread != null) {
			return;
		}
		if (username == null || password == null) {
			PreferenceStore.getInstance().refresh();
			username = PreferenceStore.getInstance().getUsername();
			password = PreferenceStore.getInstance().getPassword();
		}
		connectingThread = new LoginThread(this, username, password, callback);
		connectingThread.start();
	}

	synchronized void setConnectingThread(LoginThread thread) {
		connectingThread = thread;
	}

	synchronized void clearConnectingThread() {
		connectingThread = null;
	}

	public XmppMessageManager getListenerManager() {
		return listenerManager;
	}

	public XmppConnectionHolder getConnection() {
		return connection;
	}

	public NotificationHelper getChatManager() {
		return chatManager;
	}

	/** Logs the session out; ReconnectTask logs in again only while an account is stored. */
	public void shutdownConnection() {
		listenerManager.removeListeners();
		connection.disconnect();
	}
}
