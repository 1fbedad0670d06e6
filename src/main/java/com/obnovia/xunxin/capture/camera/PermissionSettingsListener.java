/*
 * Button callback for the dialog shown when the camera cannot be opened. It dismisses the dialog,
 * looks up this app's uid and tries a vendor permission-editor screen for that uid. If that start
 * throws, it falls back to the standard application details settings screen. Finally it finishes
 * the capture activity through the static CaptureActivity.instance.
 */
package com.obnovia.xunxin.capture.camera;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.obnovia.lib.view.CommonDialog;

class PermissionSettingsListener implements CommonDialog.ButtonCallback {
    private final CommonDialog dialog;

    final CaptureCameraErrorListener outer;

    PermissionSettingsListener(CaptureCameraErrorListener captureCameraErrorListener, CommonDialog commonDialog) {
        this.outer = captureCameraErrorListener;
        this.dialog = commonDialog;
    }

    @Override
    public void onClick() {
        this.dialog.dismiss();
        PackageManager packageManager = CaptureActivity.instance.getPackageManager();
        PackageInfo packageInfo = null;
        try {
            packageInfo = packageManager.getPackageInfo(CaptureActivity.instance.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // MIUI permission editor first, system app details screen as fallback
        Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
        intent.setClassName("com.android.settings", "com.miui.securitycenter.permission.AppPermissionsEditor");
        intent.putExtra("extra_package_uid", packageInfo.applicationInfo.uid);
        try {
            CaptureActivity.instance.startActivity(intent);
        } catch (Exception e) {
            // The fallback URI names the package with a fixed string rather than getPackageName(),
            // so it always opens that one package's settings.
            Uri uri = Uri.parse("package:com.obnovia.xunxin.cnt");
            CaptureActivity.instance.startActivity(new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", uri));
        }
        CaptureActivity.instance.finish();
    }
}
