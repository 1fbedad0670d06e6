/*
 * Calls the store endpoints of the API and writes what comes back into local storage. Each fetch
 * or update method builds a StoreRequest named by an action string and starts it. The response
 * returns to onResult, which picks a branch by that same action, saves data through StorePrefs2,
 * the DAOs or VersionDao, and then always calls sendResult. updateStore leaves the store in
 * storeInfo so the update_store branch can save it once the server accepts it. checkUpdate works
 * apart from this path: it posts directly with HttpClient and answers with a broadcast Intent.
 */
package com.obnovia.lib.xxcnt.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.ParseException;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.http.BaseHttpTask;
import com.obnovia.lib.http.HttpCallback;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.lib.xxcnt.dao.StoreDao;
import com.obnovia.lib.xxcnt.dao.StoretypeDao;
import com.obnovia.lib.xxcnt.dao.VersionDao;
import com.obnovia.lib.xxcnt.data.StoreBroadcaster;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.lib.xxcnt.model.StoreStatsBean;
import com.obnovia.lib.xxcnt.model.StoreTypeBean;
import com.obnovia.srv.cntim.prefs.PreferenceStore;

public class StoreClient extends BaseHttpTask implements HttpCallback {

	private Store storeInfo;
	private String downloadUrl;

	/**
	 * Read once when the client is built, so a later change of user id in PreferenceStore does not
	 * reach an existing client. It starts most of the cache keys below.
	 */
	public int serverId = PreferenceStore.getInstance().getUserId();

	public StoreClient(Context ctx, Handler h, int msg, String url) {
		super(ctx, h, msg, url);
	}

	@Override
	public void onResult(String action, Object data, HttpResponse2 res) {
		Bundle ret = new Bundle();

		try {
			// A failed response skips all saving but still reaches sendResult below. So does any
			// exception thrown while parsing, because the catch only prints it.
			if (res.isSuccess()) {
				JSONObject resultObj = res.getJson();

				// actions are compared by reference; requests pass the same literals
				if ("act=store&op=get_storegrade" == action) {

					JSONArray jArray = resultObj.getJSONArray("datas");
					parseStoreGrade(jArray);

				} else if ("act=store&op=update_store" == action) {

					// Saves the store passed to the latest updateStore call, as held in storeInfo
					// when this response arrives.
					StorePrefs2.getInstance().saveStoreInfo(storeInfo);

				} else if ("act=store&op=get_store" == action) {

					if (!resultObj.isNull("datas")) {
						JSONArray jArray = resultObj.getJSONArray("datas");
						// Only the first element of datas is used.
						JSONObject tmpObj = (JSONObject) jArray.get(0);

						Store store = new Store(tmpObj);
						// The result is saved only when it describes the store already held in
						// StorePrefs2. A response for another store is ignored, including its
						// shield value.
						if (store.storeId == StorePrefs2.getInstance()
								.getStoreId()) {
							StorePrefs2.getInstance().saveStoreInfo(store);
							// A shield value of 1 triggers the broadcast, with this client's store
							// id.
							if (!tmpObj.isNull("shield")
									&& tmpObj.getInt("shield") == 1) {
								StoreBroadcaster.getInstance()
										.sendStoreBroadcast(
												"com.obnovia.xunxin.cnt.intent.action.member.shield",
												getStoreId());
							}
						}

					}
				} else if ("act=store&op=getAllStoreMall" == action) {

					if (!resultObj.isNull("datas")) {
						// The version is recorded only after the list is applied, so it is not
						// stored if saveStoreList throws.
						saveStoreList(resultObj.getJSONObject("datas"));
						String version = resultObj.getString("version");
						VersionDao.getInstance().saveVersion(getStoreId(),
								"store", version);
					}

				} else if ("act=store&op=getStoreTypeMall" == action) {
					if (!resultObj.isNull("datas")) {
						// Unlike the store list, no version is recorded for store types.
						saveStoreTypes(resultObj.getJSONObject("datas"));
					}

				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		sendResult(ret, res);
	}

	public void fetchStoreGrade() {
		try {
			// The key is plain string concatenation: serverId 12 and store id "5" make
			// "125act=store&op=get_storegrade".
			String cacheKey = serverId + this.getStoreId() + "act=store&op=get_storegrade";
			StoreRequest req = new StoreRequest("act=store&op=get_storegrade", this, null,
					getStoreId(), false, cacheKey);
			// Here getStoreId() holds the store id. It is sent both as StoreRequest's storeId and as
			// the storeid param.
			req.addParam("storeid", getStoreId());
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void fetchStoreName() {
		try {
			String cacheKey = serverId + this.getStoreId() + "act=store&op=get_storename";
			StoreRequest req = new StoreRequest("act=store&op=get_storename", this, null,
					getStoreId(), false, cacheKey);
			req.addParam("storeid", getStoreId());
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void fetchStore() {
		try {
			String cacheKey = serverId + this.getStoreId() + "act=store&op=get_store";
			StoreRequest req = new StoreRequest("act=store&op=get_store", this, null,
					getStoreId(), false, cacheKey);
			req.addParam("storeid", getStoreId());
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void fetchMainStore(String channelId) {
		try {
			// The key leaves out getStoreId(), so there is one entry per user no matter which store
			// this client was built for.
			String cacheKey = serverId + "act=store&op=get_mainstore";
			StoreRequest req = new StoreRequest("act=store&op=get_mainstore", this, null,
					getStoreId(), false, cacheKey);
			req.addParam("channel_id", channelId);
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void fetchMyStores(String channelId) {
		try {
			String cacheKey = serverId + "act=store&op=getMyStoresNew";
			StoreRequest req = new StoreRequest("act=store&op=getMyStoresNew", this, null,
					getStoreId(), true, cacheKey);
			req.addParam("longitude",
					String.valueOf(PreferenceStore.getInstance().getLongitude()));
			req.addParam("latitude",
					String.valueOf(PreferenceStore.getInstance().getLatitude()));
			// A null channel id is sent as an empty string.
			req.addParam("channelid", channelId == null ? "" : channelId);
			req.addParam("istest",
					String.valueOf(PreferenceStore.getInstance().getTestFlag()));
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	public void reset(String channelid){
		
	}
	public void checkUpdate(int sendType) {

		try {
			// If the package is not found, the catch only prints, and downloadUrl keeps whatever
			// value it held before.
			String versionName = context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName;
			String channelId = PrefUtils.getString(context, "channel_id");
			// HttpUrls.checkVersionUrl is a format string filled with the app's version name and
			// then the saved channel id, in that order.
			downloadUrl = String.format(HttpUrls.checkVersionUrl, versionName,
					channelId);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		BasicHttpParams httpParameters = new BasicHttpParams();
		// Both timeouts are given in milliseconds.
		HttpConnectionParams.setConnectionTimeout(httpParameters, 10000000);
		HttpConnectionParams.setSoTimeout(httpParameters, 10000000);
		DefaultHttpClient httpClient = new DefaultHttpClient(httpParameters);
		BasicHttpContext httpContext = new BasicHttpContext();
		HttpPost httpPost = new HttpPost(downloadUrl);

		httpPost.setHeader("User-Agent", "XunXin/Biz/Android/1.0");
		httpPost.setHeader("Content-Type", "application/x-www-form-urlencoded");

		httpPost.setEntity(null);
		HttpResponse httpResponse;
		try {
			// execute blocks the calling thread until the server answers or an error ends it. On a
			// protocol or I/O error the method returns with nothing broadcast.
			httpResponse = httpClient.execute(httpPost, httpContext);
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			httpClient.getConnectionManager().shutdown();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			httpClient.getConnectionManager().shutdown();
			return;
		}

		int responseCode = httpResponse.getStatusLine().getStatusCode();

		Log.v("post", "http responseCode == " + responseCode);
		// Any status other than 200 ends the method without a broadcast.
		if (responseCode == 200) {
			try {

				String result = EntityUtils.toString(httpResponse
						.getEntity());
				Intent data = new Intent();
				data.putExtra("response", result.toString());
				// sendType 0 gives action.DownGengXin. Any other value, for example 1, gives
				// action.DownGengXin2.
				if (sendType == 0) {
					data.setAction("action.DownGengXin");
				} else {
					data.setAction("action.DownGengXin2");
				}
				context.sendBroadcast(data);
			} catch (ParseException e1) {
				e1.printStackTrace();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		// Reached after any status code, so once execute has returned, the connection manager is
		// shut down on every path.
		httpClient.getConnectionManager().shutdown();
	}

	public void parseStoreGrade(JSONArray jArray) {
		try {
			// An empty array saves nothing. Only the first entry is read, and any extra entries
			// are ignored.
			if (jArray.length() > 0) {
				JSONObject tmpObj = jArray.getJSONObject(0);

				StoreStatsBean grade = new StoreStatsBean(tmpObj);
				StorePrefs2.getInstance().saveStoreStats(grade);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void updateStore(Store store) {
		try {
			// Must be set before start(), because onResult reads storeInfo when the update_store
			// response arrives. A second call made before that response replaces it.
			storeInfo = store;
			String cacheKey = serverId + this.getStoreId() + "act=store&op=update_store";
			StoreRequest req = new StoreRequest("act=store&op=update_store", this,
					null, getStoreId(), false, cacheKey);

			// Any JSONException from put lands in the outer catch, so no request is started.
			JSONObject jObj = new JSONObject();
			jObj.put("store_id", store.storeId);
			jObj.put("store_name", store.storeName);
			jObj.put("store_company_name", store.companyName);
			jObj.put("store_tel", store.storeTel);
			jObj.put("store_label", store.label);
			jObj.put("store_address", store.storeAddress);
			jObj.put("description", store.description);
			jObj.put("store_workingtime", store.workingTime);
			jObj.put("store_sendtime", store.sendTime);
			jObj.put("position", store.position);
			jObj.put("longitude", store.longitude);
			jObj.put("latitude", store.latitude);
			jObj.put("store_img", store.storeImage);
			req.addParam("store", jObj.toString());
			System.out.println(jObj.toString());
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void fetchVip() {
		try {
			String cacheKey = serverId + this.getStoreId() + "act=storevip&op=get_storevip";
			// Sends only the common params that StoreRequest adds, so the store is identified by
			// its store_id param.
			StoreRequest req = new StoreRequest("act=storevip&op=get_storevip", this, null,
					getStoreId(), false, cacheKey);
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void fetchStoreTypes() {
		try {
			// The key carries no store id, so one key covers every store for this user.
			String cacheKey = serverId + "act=store&op=getStoreTypeMall";
			StoreRequest req = new StoreRequest("act=store&op=getStoreTypeMall",
					this, null, getStoreId(), false, cacheKey);
			req.addParam("channel_id",
					String.valueOf(StorePrefs2.getInstance().getChannelId()));
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void fetchOftenStores() {
		try {
			String cacheKey = serverId + this.getStoreId() + "act=store&op=oftenchannelstore";
			// Cached like fetchMyStores, but with the store id in the key.
			StoreRequest req = new StoreRequest("act=store&op=oftenchannelstore", this, null,
					getStoreId(), true, cacheKey);
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void fetchAllStores(String version) {
		try {
			String cacheKey = serverId + "act=store&op=getAllStoreMall";
			StoreRequest req = new StoreRequest("act=store&op=getAllStoreMall", this,
					null, getStoreId(), false, cacheKey);
			req.addParam("channel_id",
					String.valueOf(StorePrefs2.getInstance().getChannelId()));
			// onResult expects datas with ditems and citems arrays, then records the returned
			// version under "store" in VersionDao.
			req.addParam("version", version);
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}

	};

	private boolean saveStoreList(JSONObject result) throws JSONException {

		ArrayList<Store> storelist = new ArrayList<Store>();
		StoreDao storeDao = StoreDao.getInstance();

		// Deletions are applied before citems is read. A missing or bad citems array therefore
		// throws after the deletes have already happened, and onResult then skips saving the
		// version.
		JSONArray storeDelete = result.getJSONArray("ditems");
		String[] deleteIds = new String[storeDelete.length()];
		for (int i = 0; i < storeDelete.length(); i++) {
			deleteIds[i] = storeDelete.getString(i);
		}
		storeDao.deleteStores(getStoreId(), deleteIds);

		JSONArray storeObjList = result.getJSONArray("citems");

		for (int i = 0; i < storeObjList.length(); i++) {
			JSONObject tmpObj = storeObjList.getJSONObject(i);
			Store store = new Store(tmpObj);
			// The current store from StorePrefs2 is left out of the list, so it is never written
			// through StoreDao.
			if (store.storeId == StorePrefs2.getInstance().getStoreId()) {
				continue;
			}
			storelist.add(store);
		}
		storeDao.saveStores(getStoreId(), storelist);

		// Returns true whenever it does not throw, and onResult ignores the value.
		return true;
	}

	private boolean saveStoreTypes(JSONObject result) throws JSONException {
		ArrayList<StoreTypeBean> storetypeList = new ArrayList<StoreTypeBean>();
		StoretypeDao storetypeDao = StoretypeDao.getInstance();

		// Uses the same delete-then-save order as saveStoreList, but skips no entry.
		JSONArray storeTypeDelete = result.getJSONArray("ditems");
		String[] deleteIds = new String[storeTypeDelete.length()];
		for (int i = 0; i < storeTypeDelete.length(); i++) {
			deleteIds[i] = storeTypeDelete.getString(i);
		}
		storetypeDao.deleteStoreTypes(getStoreId(), deleteIds);

		JSONArray storeTypeObjList = result.getJSONArray("citems");

		for (int i = 0; i < storeTypeObjList.length(); i++) {
			JSONObject tmpObj = storeTypeObjList.getJSONObject(i);
			StoreTypeBean storetype = new StoreTypeBean(tmpObj);
			storetypeList.add(storetype);
		}
		storetypeDao.saveStoreTypes(getStoreId(), storetypeList);

		return true;
	};

}
