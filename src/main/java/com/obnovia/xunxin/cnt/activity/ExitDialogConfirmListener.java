/*
 * Confirm button of the exit dialog. It dismisses the dialog first and then finishes the activity,
 * which drops any unsaved edits.
 */
package com.obnovia.xunxin.cnt.activity;

import com.obnovia.lib.view.CommonDialog;

/**
 * 退出对话框处理
 */
class ExitDialogConfirmListener implements CommonDialog.ButtonCallback {
    final UpdateMemberActivity activity;
    private final CommonDialog dialog;

    ExitDialogConfirmListener(UpdateMemberActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        // 退出
        this.dialog.dismiss();
        activity.finish();
    }
}
