/*
 * Logs in on a worker thread through the service's connection and, when login succeeds, sets up
 * the session. That setup adds the chat and presence listeners, tells the caller, fetches offline
 * messages, announces availability, starts the heartbeat, and hooks connection events and ping
 * failures. A non-zero login result disconnects and passes the code to the caller. The service
 * records this thread as its connecting thread for the whole attempt and clears it on every exit
 * path.
 */
package com.obnovia.srv.cntim;

import android.util.Log;

import com.obnovia.lib.utils.LogUtil;

import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smackx.ping.PingManager;

class LoginThread extends Thread {

  /**
   * Package-visible so the connection and ping handlers built here can reach the service through
   * this thread.
   */
  final WIMService service;
  private final String username;
  private final String password;
  private final LoginListener callback;

  LoginThread(final WIMService service, final String username, final String password, final LoginListener callback) {
    this.service = service;
    this.username = username;
    this.password = password;
    this.callback = callback;
  }

  public void run() {
	  service.setConnectingThread(this);
    try {
      // Zero means success; any other value is a failure code handed to onLoginFailed.
      int result = service.connection.login(username, password);
      if (result == 0) {
        // login succeeded
    	  service.listenerManager.addChatListener();
    	  service.listenerManager.addPresenceListener();
        if (callback != null) {
          callback.onLoginSuccess();
        }
        Log.i("wimservice", "login success!");
        service.listenerManager.fetchOfflineMessages();
        service.listenerManager.sendPresence(new Presence(Presence.Type.available));
        service.listenerManager.sendHeartbeat();
        service.connection.getConnection().addConnectionListener(new LoginConnectionListener(this));
        PingManager.getInstanceFor(service.connection.getConnection()).registerPingFailedListener(new PingFailedHandler(this));
      } else {
        // login failed
        LogUtil.debugTagged("WIMService", "\u9427\u8bf2\u7d8d\u6fb6\u8fab\u89e6 result="+result);
        service.connection.disconnect();
        Log.i("wimservice", "login failed!");
        if (callback != null) {
          callback.onLoginFailed(result);
        }
      }
    } catch (Exception e) { 
    	e.printStackTrace();
    }
    finally{
    	  service.clearConnectingThread();
    }
  }
}
