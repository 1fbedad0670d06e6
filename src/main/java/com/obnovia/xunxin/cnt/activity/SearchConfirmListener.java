/*
 * Confirm action for a search dialog. An empty field shows a toast and keeps the dialog open.
 * Otherwise the activity's loading view appears, the trimmed text goes to requestAddStore with
 * false, and the dialog closes.
 */
package com.obnovia.xunxin.cnt.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.obnovia.lib.view.CommonDialog;

class SearchConfirmListener implements CommonDialog.ButtonCallback {
	final AroundStoreListActivity activity;
	private final EditText searchText;
	private final CommonDialog dialog;
	
	SearchConfirmListener(AroundStoreListActivity activity, EditText searchText, CommonDialog dialog) {
		this.activity = activity;
		this.searchText = searchText;
		this.dialog = dialog;
	}
	
	@Override
	public void onClick() {
		// The check runs on the untrimmed text, so input of only spaces passes and reaches
		// requestAddStore as an empty string.
		if (TextUtils.isEmpty(searchText.getText())) {
			Toast.makeText(activity, "迅信号不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		
		activity.loadingView.setVisibility(View.VISIBLE);
		String storeId = searchText.getText().toString().trim();
		activity.requestAddStore(false, storeId);
		dialog.dismiss();
	}
}
