/*
 * Title-bar back handler for ManuallyEnterActivity; a click finishes the activity and submits
 * nothing from the code field.
 */
package com.obnovia.xunxin.capture.camera;

import android.view.View;

class ManualBackListener implements View.OnClickListener {
    final ManuallyEnterActivity activity;

    ManualBackListener(ManuallyEnterActivity manuallyEnterActivity) {
        this.activity = manuallyEnterActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finish();
    }
}
