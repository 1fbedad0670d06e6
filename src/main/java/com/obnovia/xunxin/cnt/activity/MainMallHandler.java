/*
 * Handles the reply to the request that fetches the mall's main store; messages with any other
 * what are ignored. It hides the progress view and resets backPressState, then shows a failed
 * reply's message in a toast. Otherwise it builds a Store from the first entry of datas.store. A
 * store with store_yz 1 opens StoreConfirmActivity with its name. Any other store is saved as the
 * last store, both databases are closed, and MallMainActivity starts while MainActivity is
 * finished.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.database.CntDbManager;
import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.srv.cntim.contract.ImDatabaseHelper;
import com.obnovia.srv.cntim.prefs.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 返回商城：取得商城主店后进入商城
 */
class MainMallHandler extends Handler {
	final MainActivity activity;

	MainMallHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what != MainActivity.LOAD_REQUEST_CODE) {
			return;
		}
		activity.progressLayout.setVisibility(View.GONE);
		// Reset before the success check, so a failed reply also clears it.
		activity.backPressState = 0;
		HttpResponse2 response = (HttpResponse2) msg.getData().getSerializable("result");
		if (!response.isSuccess()) {
			Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
			return;
		}
		Store store = null;
		// Stays 0 when store_yz is absent or null, so such a store takes the mall path below.
		int storeYz = 0;
		try {
			JSONObject json = response.getJson();
			if (!json.isNull("datas")) {
				JSONObject obj = json.getJSONObject("datas");
				if (!obj.isNull("store")) {
					JSONArray array = obj.getJSONArray("store");
					// Only the first element is read; an empty array throws JSONException, which
					// is caught and leaves store null.
					JSONObject object = (JSONObject) array.get(0);
					store = new Store(object);
					// If reading store_yz throws after the Store was built, store stays set and
					// storeYz stays 0, so the mall path still runs.
					if (!object.isNull("store_yz")) {
						storeYz = object.getInt("store_yz");
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// A missing datas or store key, or a failure before the Store existed, ends here with no
		// message to the user.
		if (store == null) {
			return;
		}
		String storeId = String.valueOf(store.storeId);
		Intent intent = activity.newIntent(storeId);
		if (storeYz == 1) {
			intent.putExtra("storeName", store.storeName);
			intent.setClass(activity, StoreConfirmActivity.class);
			activity.startActivity(intent);
			return;
		}
		// The new store id and info are written before the databases close and the mall screen
		// starts.
		PreferenceStore prefs = PreferenceStore.getInstance();
		prefs.setLastStoreId(storeId);
		prefs.saveAll();
		StorePrefs2.getInstance().saveStoreInfo(store);
		ImDatabaseHelper.closeInstance();
		CntDbManager.getInstance().close();

		intent.setClass(activity, MallMainActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP removes any activities above an existing MallMainActivity in the
		// task.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
		MainActivity.finishMainActivity();
	}
}
