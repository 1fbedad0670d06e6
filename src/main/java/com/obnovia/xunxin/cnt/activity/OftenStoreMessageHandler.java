/*
 * Handles network replies for MallOftenStoreListActivity. Code 1 rebuilds the often-used store
 * list from the server's store ids and the matching StoreDao records. Code 2 completes a removal
 * started by ConfirmRemoveStoreCallback. Both branches hide the waiting overlay first and refresh
 * the static storeAdapter from activity.stores.
 */
package com.obnovia.xunxin.cnt.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.utils.LogUtil;
import com.obnovia.lib.xxcnt.dao.StoreDao;
import com.obnovia.xunxin.cnt.XunXinApplication;

import org.json.JSONArray;
import org.json.JSONObject;

class OftenStoreMessageHandler extends Handler {
	final MallOftenStoreListActivity activity;

	OftenStoreMessageHandler(MallOftenStoreListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message message) {
		HttpResponse2 response = (HttpResponse2) message.getData()
				.getSerializable("result");
		switch (message.what) {
		case 1:
			activity.waitingLayout.setVisibility(View.GONE);
			JSONObject obj = response.getJson();
			try {
				if (response.isSuccess()) {
					// A successful reply without a datas array leaves the current list untouched.
					if (!obj.isNull("datas")) {
						JSONArray jsonArray = obj.getJSONArray("datas");
						// For datas [{store_id:3},{store_id:8}], storeIds becomes [3, 8], and the
						// store rows then come from StoreDao, not from the reply.
						activity.storeIds.clear();
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject jsonObject = jsonArray.getJSONObject(i);
							activity.storeIds.add(jsonObject
									.getInt("store_id"));
						}
						activity.stores = StoreDao.getInstance()
								.getStoresByIds(activity.getStoreId(),
										activity.storeIds);
						MallOftenStoreListActivity.storeAdapter
								.setItems(activity.stores);
						MallOftenStoreListActivity.storeAdapter
								.notifyDataSetChanged();
					}
				} else {
					Toast.makeText(activity, response.getMessage(),
							Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e1) {
				e1.printStackTrace();
			}

			break;
		case 2:
			activity.waitingLayout.setVisibility(View.GONE);
			if (response.isSuccess()) {
				if (-1 != activity.selectedIndex) {
					// The removed store's id and member name are sent with code 15 before the row
					// is removed, because the row cannot be read afterwards.
					XunXinApplication.sendMessage(
							15, String
									.valueOf(activity.stores
											.get(activity.selectedIndex).storeId),
							activity.stores.get(activity.selectedIndex).memberName);
					activity.stores.remove(activity.selectedIndex);
					MallOftenStoreListActivity.storeAdapter
							.setItems(activity.stores);
					MallOftenStoreListActivity.storeAdapter
							.notifyDataSetChanged();
				}
			} else {
				LogUtil.errorTagged("MallStoreListActivity", "login error:"
						+ response.getCode() + ", desc:" + response.getMessage());
				Toast.makeText(activity, response.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}

	}
}
