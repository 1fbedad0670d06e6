/*
 * Reacts to a failed server ping by disconnecting the underlying Smack connection of the service
 * it reaches through the login thread; a NotConnectedException is only printed.
 */
package com.obnovia.srv.cntim;

import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smackx.ping.PingFailedListener;

class PingFailedHandler implements PingFailedListener {

  final LoginThread loginThread;

  PingFailedHandler(final LoginThread loginThread) {
    this.loginThread = loginThread;
  }

  public void pingFailed() {
      try {
          loginThread.service.connection.getConnection().disconnect();
      } catch (SmackException.NotConnectedException e) {
          e.printStackTrace();
      }
  }
  
}
