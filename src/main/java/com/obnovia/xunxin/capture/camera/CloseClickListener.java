/*
 * Cancel-button handler for ClickCopyActivity; a click closes the screen and leaves the clipboard
 * unchanged.
 */
package com.obnovia.xunxin.capture.camera;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final ClickCopyActivity activity;

    CloseClickListener(ClickCopyActivity clickCopyActivity) {
        this.activity = clickCopyActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
