/*
 * Handles the server replies for the login store list on the UI thread. It reads an HttpResponse2
 * from the message's result entry and hides the title layout first, in every case. A failed reply
 * shows its message and stops. A successful one updates the list or opens the store.
 */
package com.obnovia.xunxin.cnt.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResponse2;

/**
 * Replies for LoginStoreListActivity: what 1 = left the store at storeCount, what 2 = joined the
 * nearby store at aroundStoreCount.
 */
class LoginStoreHandler extends Handler {
	final LoginStoreListActivity activity;

	LoginStoreHandler(LoginStoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		HttpResponse2 result = (HttpResponse2) msg.getData().getSerializable("result");
		activity.titleLayout.setVisibility(View.GONE);
		// A missing result returns silently with no toast; only a result that reports failure
		// shows its message.
		if (result == null || !result.isSuccess()) {
			if (result != null) Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		switch (msg.what) {
		case 1:
			// Removes by index, so storeCount must still point at the row that was left. The
			// adapter and the list height are then refreshed from the same list.
			activity.storeData.remove(activity.storeCount);
			activity.storeAdapter.setStores(activity.storeData);
			activity.storeAdapter.notifyDataSetChanged();
			activity.adjustListHeight(activity.storeList);
			// Writes the count followed by a closing parenthesis, e.g. 3).
			activity.storeNumTv.setText("" + activity.storeData.size() + ")");
			break;
		case 2:
			activity.jumpToMain(String.valueOf(activity.aroundStoreData.get(activity.aroundStoreCount).storeId));
			break;
		}
	}
}
