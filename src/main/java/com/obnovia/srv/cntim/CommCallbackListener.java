package com.obnovia.srv.cntim;

import android.os.RemoteException;

/**
 * Result of an account or room request: onCommReady/onSuccess when the server accepted it,
 * onCommStopped/onFailure when it did not.
 */
public interface CommCallbackListener {

	void onCommReady() throws RemoteException;

	void onCommStopped() throws RemoteException;

	void onSuccess() throws RemoteException;

	void onFailure() throws RemoteException;
}
