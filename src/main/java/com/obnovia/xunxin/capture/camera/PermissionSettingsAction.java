/*
 * Dialog callback tied to a CameraManager that dismisses the manager's dialog and, through the
 * manager's context, sends the user to an app-permission screen. It first tries a vendor-specific
 * permission editor, passing this app's uid read from PackageManager. If starting that intent
 * throws, it falls back to the standard application details settings screen.
 */
package com.obnovia.xunxin.capture.camera;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.obnovia.lib.view.CommonDialog;

class PermissionSettingsAction implements CommonDialog.ButtonCallback {
	final CameraManager activity;

	PermissionSettingsAction(CameraManager manager) {
		this.activity = manager;
	}

	@Override
	public void onClick() {
		activity.dialog.dismiss();
		PackageManager mPackageManager = activity.context.getPackageManager();
		PackageInfo mPackageInfo = null;
		try {
			mPackageInfo = mPackageManager.getPackageInfo(activity.context.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
		intent.setClassName("com.android.settings", "com.miui.securitycenter.permission.AppPermissionsEditor");
		intent.putExtra("extra_package_uid", mPackageInfo.applicationInfo.uid);
		try {
			activity.context.startActivity(intent);
		} catch (Exception e) {
			// The fallback URI uses a fixed package name, not the name looked up through the
			// context above.
			Uri localUri = Uri.parse("package:" + "com.obnovia.xunxin.cnt");
			Intent intent3 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", localUri);
			activity.context.startActivity(intent3);
		}
	}
}
