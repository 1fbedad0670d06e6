/*
 * Closes the message photo viewer as soon as its close button is clicked, with no confirmation
 * step.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

/**
 * 关闭按钮点击事件
 */
class CloseMessagePhotosClickListener implements View.OnClickListener {
    final ViewMessagePhotosActivity activity;

    CloseMessagePhotosClickListener(ViewMessagePhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
