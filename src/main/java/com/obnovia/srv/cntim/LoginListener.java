package com.obnovia.srv.cntim;

import android.os.RemoteException;

/**
 * Result of a login started by WIMService.connect. The code passed to onLoginFailed is the one
 * XmppConnectionHolder.login returned.
 */
public interface LoginListener {

	void onLoginSuccess() throws RemoteException;

	void onLoginFailed(int code) throws RemoteException;
}
