/*
 * Dialog button callback that dismisses its dialog, then gives the activity a new
 * CaptureActivityHandler built from the decodeFormats and characterSet the activity holds at click
 * time.
 */
package com.obnovia.xunxin.capture.camera;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.xunxin.capture.decoding.CaptureActivityHandler;

class RestartScanAction10 implements CommonDialog.ButtonCallback {
    final CaptureActivity activity;
	private final CommonDialog dialog;
	RestartScanAction10(CaptureActivity activity,CommonDialog dialog) {
        this.activity = activity;
		this.dialog = dialog;
    }

    @Override
    public void onClick() {
		dialog.dismiss();
		activity.captureHandler = new CaptureActivityHandler(activity, activity.decodeFormats, activity.characterSet);
    }
}
