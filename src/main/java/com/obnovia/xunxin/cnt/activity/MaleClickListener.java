/*
 * Male option of the gender dialog. It writes "男", the only text that SaveMemberClickListener
 * saves as sex 0, then dismisses the dialog.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 选择男点击事件监听器
 */
class MaleClickListener implements View.OnClickListener {
    final UpdateMemberActivity activity;
    private final AlertDialog dialog;

    MaleClickListener(UpdateMemberActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.genderView.setText("男");
        this.dialog.dismiss();
    }
}
