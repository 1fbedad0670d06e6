/*
 * Confirm handler for the dialog shown when the store sends a block notice. It clears the saved
 * last store id and all StorePrefs2 preferences, disconnects the IM service if one is bound, and
 * closes both local databases. It then finishes all activities and opens either the login screen
 * or the nearby-store list, depending on XunXinApplication.isOne.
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

class BlockedConfirmListener implements CommonDialog.ButtonCallback {
    final MallMainBroadcastReceiver receiver;
    BlockedConfirmListener(MallMainBroadcastReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void onClick() {
        PreferenceStore.getInstance().setLastStoreId(
                "");
        PreferenceStore.getInstance().saveAll();
        StorePrefs2.getInstance().getPrefs().edit().clear().commit();

        // A null service skips the disconnect. A RemoteException is only logged, so teardown
        // carries on.
        try {
            if (XunXinApplication.getInstance().getImService() != null) {
                XunXinApplication.getInstance().getImService().disconnect();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Both databases are closed before any new screen is started.
        ImDatabaseHelper.closeInstance();
        CntDbManager.getInstance().close();
        // When isOne is 1, the whole PreferenceStore is also cleared, including the empty last
        // store id saved above, and the login screen opens. Otherwise the user data stays and the
        // store list opens with comein_type 0.
        if (XunXinApplication.isOne == 1) {
            PreferenceStore.getInstance().getPrefs()
                    .edit().clear().commit();
            Intent intent1 = new Intent(receiver.activity,
                    LoginActivity.class);
            receiver.activity.startActivity(intent1);
            XunXinApplication.getInstance()
                    .finishAllActivities();
            receiver.activity.finish();
        } else {
            Intent intent1 = new Intent(receiver.activity,
                    AroundStoreListActivity.class);
            intent1.putExtra("comein_type", 0);
            receiver.activity.startActivity(intent1);
            XunXinApplication.getInstance()
                    .finishAllActivities();
            receiver.activity.finish();
        }
    }
}
