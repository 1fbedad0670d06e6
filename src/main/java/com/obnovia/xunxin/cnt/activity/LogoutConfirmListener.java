/*
 * Logout confirmation callback. It dismisses the dialog, clears the saved last store id and the
 * store preferences, and disconnects the IM service if present. Next it closes the IM and store
 * databases. Finally it finishes every activity and opens either login or the store list,
 * depending on XunXinApplication.isOne. The sessions and databases are closed before any
 * navigation starts.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.RemoteException;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.database.CntDbManager;
import com.obnovia.srv.cntim.contract.ImDatabaseHelper;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.XunXinApplication;

class LogoutConfirmListener implements CommonDialog.ButtonCallback {
    private final CommonDialog dialog;
    final MainBroadcastReceiver host;

    LogoutConfirmListener(MainBroadcastReceiver host, CommonDialog dialog) {
        this.host = host;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
        // saveAll persists the reset store id before the store preferences are wiped.
        PreferenceStore.getInstance().setLastStoreId("");
        PreferenceStore.getInstance().saveAll();
        // commit writes synchronously, so the cleared store prefs are on disk before navigation.
        StorePrefs2.getInstance().getPrefs().edit().clear().commit();
        try {
            // The IM service may be absent, so disconnect is only called when it is non-null.
            if (XunXinApplication.getInstance().getImService() != null) {
                XunXinApplication.getInstance().getImService().disconnect();
            }
        } catch (RemoteException e) {
            // A failed disconnect is only printed, and logout continues.
            e.printStackTrace();
        }
        // Both database singletons are closed before the activities are finished.
        ImDatabaseHelper.closeInstance();
        CntDbManager.getInstance().close();

        // Only when isOne is exactly 1 are all preferences cleared and login shown. Any other
        // value opens the store list with comein_type 0.
        if (XunXinApplication.isOne == 1) {
            PreferenceStore.getInstance().getPrefs().edit().clear().commit();
            Intent intent = new Intent(host.activity, LoginActivity.class);
            host.activity.startActivity(intent);
            // All activities are finished after the new one is started, so the new screen is not
            // closed with them.
            XunXinApplication.getInstance().finishAllActivities();
            host.activity.finish();
        } else {
            Intent intent = new Intent(host.activity, AroundStoreListActivity.class);
            intent.putExtra("comein_type", 0);
            host.activity.startActivity(intent);
            XunXinApplication.getInstance().finishAllActivities();
            host.activity.finish();
        }
    }
}
