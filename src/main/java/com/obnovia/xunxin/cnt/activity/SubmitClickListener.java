/*
 * Delegates the click to the activity's submitForm, which decides what gets checked and sent.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

/**
 * 提交事件处理器
 */
class SubmitClickListener implements View.OnClickListener {
    final UpdateMemberActivity activity;

    SubmitClickListener(UpdateMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        activity.submitForm();
    }
}
