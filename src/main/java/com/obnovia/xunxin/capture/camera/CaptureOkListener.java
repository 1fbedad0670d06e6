/*
 * Confirm-button callback for a store dialog on the capture screen. When the activity holds a
 * store, it records that store's id as the last store, persists the id and the store info, closes
 * both database singletons, then opens the main page for that id. With no store it just finishes
 * the activity.
 */
package com.obnovia.xunxin.capture.camera;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.database.CntDbManager;
import com.obnovia.srv.cntim.contract.ImDatabaseHelper;

class CaptureOkListener implements CommonDialog.ButtonCallback {
    private final CommonDialog dialog;
    private final CaptureActivity activity;

    final CaptureActivity.ResultHandler outer;

    CaptureOkListener(CaptureActivity.ResultHandler resultHandler, CaptureActivity captureActivity, CommonDialog commonDialog) {
        this.outer = resultHandler;
        this.activity = captureActivity;
        this.dialog = commonDialog;
    }

    @Override
    public void onClick() {
        if (this.activity.store != null) {
            this.dialog.dismiss();
            // The id is kept as a string, and this same string goes to the IM manager and to
            // startMainPage.
            this.activity.storeId = String.valueOf(this.activity.store.storeId);
            this.activity.imManager.setLastStoreId(this.activity.storeId);
            this.activity.imManager.saveAll();
            StorePrefs2.getInstance().saveStoreInfo(this.activity.store);
            // Switching store: drop the open databases before reopening the main page
            ImDatabaseHelper.closeInstance();
            CntDbManager.getInstance().close();
            this.activity.startMainPage(this.activity.storeId);
            return;
        }
        this.activity.finish();
    }
}
