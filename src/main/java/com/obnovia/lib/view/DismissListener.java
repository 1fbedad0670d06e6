/*
 * Runs when a queued dialog is dismissed: it first forwards to any listener set through
 * CommonDialog.setOnDismissListener, then marks the activity's queue idle and shows the next
 * queued dialog.
 */
package com.obnovia.lib.view;

import android.content.DialogInterface;

import com.obnovia.lib.utils.LogUtil;

class DismissListener implements DialogInterface.OnDismissListener {
    final CommonDialog commonDialog;
    private final String activityName;

    DismissListener(CommonDialog commonDialog, String activityName) {
        this.commonDialog = commonDialog;
        this.activityName = activityName;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        if (commonDialog.dismissListener != null) {
            commonDialog.dismissListener.onDismiss(dialog);
        }
        LogUtil.debug("CommonDialog,OnDismissListener");
        CommonDialog.DialogStack curState = CommonDialog.dialogStacksByActivity.get(activityName);
        // If removeActivity already dropped the queue, nothing further is shown.
        if (curState != null) {
            curState.state = -1;
            CommonDialog.dialogStacksByActivity.put(activityName, curState);
            commonDialog.showNextDialog();
        }
    }
}
