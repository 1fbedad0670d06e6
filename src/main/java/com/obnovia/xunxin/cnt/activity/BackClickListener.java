/*
 * On a back click, unsaved changes bring up the exit dialog to confirm leaving; with no changes
 * the activity finishes at once.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

/**
 * 返回键单击事件
 */
class BackClickListener implements View.OnClickListener {
    final UpdateMemberActivity activity;

    BackClickListener(UpdateMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.hasChanges()) {
            activity.showExitDialog();
        } else {
            activity.finish();
        }
    }
}
