/*
 * Female option of the gender dialog. SaveMemberClickListener later reads this text, and any text
 * other than "男" is saved as sex 1.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.AlertDialog;
import android.view.View;

/**
 * 选择女点击事件监听器
 */
class FemaleClickListener implements View.OnClickListener {
    final UpdateMemberActivity activity;
    private final AlertDialog dialog;

    FemaleClickListener(UpdateMemberActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.genderView.setText("女");
        this.dialog.dismiss();
    }
}
