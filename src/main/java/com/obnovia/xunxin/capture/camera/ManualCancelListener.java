/*
 * Cancel-button handler for ManuallyEnterActivity; a click closes the screen and discards whatever
 * was typed into the code field.
 */
package com.obnovia.xunxin.capture.camera;

import android.view.View;

class ManualCancelListener implements View.OnClickListener {
    final ManuallyEnterActivity activity;

    ManualCancelListener(ManuallyEnterActivity manuallyEnterActivity) {
        this.activity = manuallyEnterActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
