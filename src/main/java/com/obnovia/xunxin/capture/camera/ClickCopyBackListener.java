/*
 * Back-button handler for the title bar of ClickCopyActivity; a click finishes that activity
 * without copying anything.
 */
package com.obnovia.xunxin.capture.camera;

import android.view.View;

class ClickCopyBackListener implements View.OnClickListener {
    final ClickCopyActivity activity;

    ClickCopyBackListener(ClickCopyActivity clickCopyActivity) {
        this.activity = clickCopyActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
