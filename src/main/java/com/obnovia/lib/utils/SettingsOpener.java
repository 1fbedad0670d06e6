/*
 * Button callback for a CommonDialog that opens system settings from the given activity. It shows
 * the general settings screen when SDK_INT is above 10, and the wireless settings screen
 * otherwise.
 */
package com.obnovia.lib.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import com.obnovia.lib.view.CommonDialog;

class SettingsOpener implements CommonDialog.ButtonCallback {
	private final Activity activity;

	SettingsOpener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick() {
		if (Build.VERSION.SDK_INT > 10) {
			activity.startActivity(new Intent(Settings.ACTION_SETTINGS));
		} else {
			activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
		}
	}
}
