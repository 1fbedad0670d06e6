/*
 * Retry button callback for the type fragment's error dialog. It checks the device's active
 * network, then either clears the goods list, shows the loading view and reports a count for the
 * store, or ends the refresh and shows a failure text and a toast. The dialog is dismissed in both
 * cases.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.xunxin.cnt.XunXinApplication;

import java.util.List;

class NetworkRetryCallback implements CommonDialog.ButtonCallback {

	final MainTypeFragment fragment;
	private final CommonDialog dialog;

	NetworkRetryCallback(MainTypeFragment fragment, CommonDialog dialog) {
		this.fragment = fragment;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		ConnectivityManager connectivityManager = (ConnectivityManager) fragment.context.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, which leads to the failure
		// branch.
		NetworkInfo netinfo = connectivityManager.getActiveNetworkInfo();
		if (netinfo != null && netinfo.isAvailable()) {
			// The adapter is emptied before the loading layout appears, so stale goods are not
			// shown under it.
			fragment.adapter.setGoods(null);
			fragment.adapter.notifyDataSetChanged();
			fragment.loadingLayout.setVisibility(View.VISIBLE);
			XunXinApplication.sendCount(fragment.getStoreId(), 6);
		} else {
			fragment.loadingLayout.setVisibility(View.GONE);
			fragment.swipeContainer.setRefreshing(false);
			fragment.loadingTv.setText("加载失败！");
			// Toast and text are the only feedback here; nothing is retried automatically.
			Toast.makeText(fragment.context, "请检查网络状况~", Toast.LENGTH_SHORT).show();
		}
		dialog.dismiss();
	}

}
