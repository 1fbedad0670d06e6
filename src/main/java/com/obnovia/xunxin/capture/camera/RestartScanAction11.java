/*
 * Dialog button callback that only assigns the activity a fresh CaptureActivityHandler from its
 * current decodeFormats and characterSet. It holds no dialog, so it dismisses nothing.
 */
package com.obnovia.xunxin.capture.camera;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.xunxin.capture.decoding.CaptureActivityHandler;

class RestartScanAction11 implements CommonDialog.ButtonCallback {
    final CaptureActivity activity;

	RestartScanAction11(CaptureActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick() {
		activity.captureHandler = new CaptureActivityHandler(activity, activity.decodeFormats, activity.characterSet);
    }
}
