/*
 * Confirm-button callback for a camera error dialog. It dismisses the dialog and tries again to
 * build the capture handler on the activity. If that construction throws, it opens a second dialog
 * whose button leads to the permission settings through PermissionSettingsListener.
 */
package com.obnovia.xunxin.capture.camera;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.xunxin.capture.decoding.CaptureActivityHandler;

class CaptureCameraErrorListener implements CommonDialog.ButtonCallback {
    private final CommonDialog dialog;
    private final CaptureActivity activity;

    final CaptureActivity.ResultHandler outer;

    CaptureCameraErrorListener(CaptureActivity.ResultHandler resultHandler, CommonDialog commonDialog, CaptureActivity captureActivity) {
        this.outer = resultHandler;
        this.dialog = commonDialog;
        this.activity = captureActivity;
    }

    @Override
    public void onClick() {
        this.dialog.dismiss();
        try {
            // The new handler is stored in the activity's shared field. Any exception here, not
            // only a permission error, leads to the fallback dialog.
            this.activity.captureHandler = new CaptureActivityHandler(this.activity, this.activity.decodeFormats, this.activity.characterSet);
        } catch (Exception e) {
            // Opening the camera failed: ask the user to grant the camera permission
            CommonDialog commonDialog = new CommonDialog(CaptureActivity.instance, "没有权限通知", 1);
            commonDialog.setTitle("拍照和录像权限被禁用，请检查权限设置");
            commonDialog.setMessage("");
            commonDialog.setConfirmButton(new PermissionSettingsListener(this, commonDialog), "确定");
            commonDialog.showNextDialog();
        }
    }
}
