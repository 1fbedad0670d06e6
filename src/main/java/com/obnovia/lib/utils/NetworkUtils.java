/*
 * Reports whether the device has a connected active network, and builds a two-button dialog for
 * the no-network case. The two static methods share no state and can be called in any order.
 */
package com.obnovia.lib.utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obnovia.lib.view.CommonDialog;

public class NetworkUtils {

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service and no active network are both treated as offline instead
		// of throwing.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/**
	 * Tells the user there is no network and offers the system settings.
	 */
	public static void handleNoNetwork(Activity activity) {
		CommonDialog dialog = new CommonDialog(activity, activity.getClass().getName(), CommonDialog.TYPE_THREE);
		dialog.setMessage("网络连接异常，请检查网络后重试");
		dialog.setConfirmButton(new SettingsOpener(activity), "设置");
		dialog.setCancelButton(null, "取消");
		dialog.showNextDialog();
	}
}
