/*
 * Dialog button callback that closes the capture activity when pressed; it holds the activity only
 * to call finish on it.
 */
package com.obnovia.xunxin.capture.camera;

import com.obnovia.lib.view.CommonDialog;

class CaptureExitListener implements CommonDialog.ButtonCallback {
    private final CaptureActivity activity;

    final CaptureActivity.ResultHandler outer;

    CaptureExitListener(CaptureActivity.ResultHandler resultHandler, CaptureActivity captureActivity) {
        this.outer = resultHandler;
        this.activity = captureActivity;
    }

    @Override
    public void onClick() {
        this.activity.finish();
    }
}
