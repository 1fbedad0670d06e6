/*
 * Cancel button of the exit dialog. It only dismisses the dialog and leaves the activity open, so
 * the user keeps the edits made so far.
 */
package com.obnovia.xunxin.cnt.activity;

import com.obnovia.lib.view.CommonDialog;

/**
 * 退出对话框处理
 */
class DialogCancelListener implements CommonDialog.ButtonCallback {
    final UpdateMemberActivity activity;
    private final CommonDialog dialog;

    DialogCancelListener(UpdateMemberActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        this.dialog.dismiss();
    }
}
