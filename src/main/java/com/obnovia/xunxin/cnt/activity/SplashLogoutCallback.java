/*
 * Confirm-button callback for the splash screen's account-displaced dialog, which wipes local
 * state and returns to login. It clears the last store id and both preference stores, disconnects
 * the IM service if one is bound, and closes the IM and local databases. Only then does it send
 * the splash activity to login and dismiss the dialog.
 */
package com.obnovia.xunxin.cnt.activity;

import android.os.RemoteException;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.database.CntDbManager;
import com.obnovia.srv.cntim.contract.ImDatabaseHelper;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.XunXinApplication;

class SplashLogoutCallback implements CommonDialog.ButtonCallback {
    final SplashLoginHandler handler;

    SplashLogoutCallback(SplashLoginHandler handler, CommonDialog flagDialog) {
        this.handler = handler;
        this.dialog = flagDialog;
    }

    private final CommonDialog dialog;

    @Override
    public void onClick() {
        //清除所有数据
        PreferenceStore.getInstance().setLastStoreId("");
        // Clearing with commit writes synchronously, so both preference stores are empty before
        // the service is disconnected and the databases close.
        PreferenceStore.getInstance().getPrefs().edit().clear().commit();
        StorePrefs2.getInstance().getPrefs().edit().clear().commit();

        // A RemoteException from disconnect is only printed, so the remaining cleanup and the jump
        // to login still run.
        try {
            if (XunXinApplication.getInstance().getImService() != null)
                XunXinApplication.getInstance().getImService().disconnect();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        ImDatabaseHelper.closeInstance();
        CntDbManager.getInstance().close();

        handler.activity.gotoLogin();
        dialog.dismiss();
    }
}
