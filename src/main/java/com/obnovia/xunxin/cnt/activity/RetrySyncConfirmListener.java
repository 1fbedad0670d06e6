/*
 * Confirm action for the retry-sync dialog raised by SyncBroadcastReceiver. With an available
 * network, it empties the goods list, shows the loading layout and calls sendCount for the store
 * with 6. Without one, it hides loading, stops the swipe refresh, shows failure text and a network
 * toast. The dialog is dismissed in both cases.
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

class RetrySyncConfirmListener implements CommonDialog.ButtonCallback {
	final SyncBroadcastReceiver receiver;
	private final CommonDialog dialog;

	RetrySyncConfirmListener(SyncBroadcastReceiver receiver, CommonDialog dialog) {
		this.receiver = receiver;
		this.dialog = dialog;
	}

	@Override
	public void onClick() {
		ConnectivityManager connectivityManager = (ConnectivityManager)receiver.fragment.context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isAvailable()) {
			receiver.fragment.adapter.setGoods((List) null);
			receiver.fragment.adapter.notifyDataSetChanged();
			receiver.fragment.loadingLayout.setVisibility(View.VISIBLE);
			XunXinApplication.sendCount(receiver.fragment.getStoreId(), 6);
		} else {
			receiver.fragment.loadingLayout.setVisibility(View.GONE);
			receiver.fragment.swipeContainer.setRefreshing(false);
			receiver.fragment.loadingTv.setText("加载失败！");
			Toast.makeText(receiver.fragment.context, "请检查网络状况~", Toast.LENGTH_SHORT).show();
		}
		dialog.dismiss();
	}
}
