/*
 * Delegates a click on the photo control to the activity's pickPhoto, which chooses the new
 * avatar.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

/**
 * 选择照片事件监听器
 */
class PhotoPickClickListener implements View.OnClickListener {
    final UpdateMemberActivity activity;

    PhotoPickClickListener(UpdateMemberActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickPhoto();
    }
}
