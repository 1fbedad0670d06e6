/*
 * Dialog callback for the capture activity that dismisses the given dialog and opens an
 * app-permission screen. It first tries a vendor-specific permission editor with this app's uid
 * from PackageManager. If that start throws, it falls back to the standard application details
 * screen. It then finishes the capture activity, so leaving settings does not return to the
 * capture view.
 */
package com.obnovia.xunxin.capture.camera;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.obnovia.lib.view.CommonDialog;

class PermissionSettingsAndFinishAction implements CommonDialog.ButtonCallback {
	final CaptureActivity activity;
	private final CommonDialog dialog;

	PermissionSettingsAndFinishAction(CaptureActivity activity, CommonDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		dialog.dismiss();
		PackageManager mPackageManager = activity.getPackageManager();
		PackageInfo mPackageInfo = null;
		try {
			mPackageInfo = mPackageManager.getPackageInfo(activity.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
		intent.setClassName("com.android.settings", "com.miui.securitycenter.permission.AppPermissionsEditor");
		intent.putExtra("extra_package_uid", mPackageInfo.applicationInfo.uid);
		try {
			activity.startActivity(intent);
		} catch (Exception e) {
			Uri localUri = Uri.parse("package:" + "com.obnovia.xunxin.cnt");
			Intent intent3 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", localUri);
			activity.startActivity(intent3);
		}
		// Runs after either start attempt succeeds; if the fallback start also throws, this line
		// is not reached.
		activity.finish();
	}
}
