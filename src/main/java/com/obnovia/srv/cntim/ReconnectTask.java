/*
 * Drives reconnection: depending on whether the service connection is up, may reconnect, or
 * neither, it calls connect or just waits, with a different delay in each case.
 */
package com.obnovia.srv.cntim;

import com.obnovia.lib.utils.LogUtil;

// Periodically checks the connection and reschedules itself on the service handler.
class ReconnectTask implements Runnable {

  final WIMService service;

  ReconnectTask(final WIMService service) {
    this.service = service;
  }

  /**
   * Each branch reposts and returns, so the repost after the catches runs only when something
   * threw; the delays are constants times 1000 because postDelayed takes milliseconds.
   */
  public void run() {
      try {
    if (service.connection.isConnected()) {
      service.handler.postDelayed(this, WIMService.CONNECT_TIMEOUT_SECONDS * 1000);
      return;
    } else if (service.connection.mayReconnect()) {
      service.connect(null, null, null);
      LogUtil.debugAndRecord("connect...");
      service.handler.postDelayed(this, WIMService.MAX_RETRY_COUNT * 1000);
      return;
    } else {
      service.handler.postDelayed(this, WIMService.RETRY_STEP * 1000);
      return;
    }
      } catch (Exception e) {
          e.printStackTrace();
      } catch (Throwable throwable) {
          throwable.printStackTrace();
      }
      service.handler.postDelayed(this, WIMService.MAX_RETRY_COUNT * 1000);
    }
  
}
