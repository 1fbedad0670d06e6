/*
 * Pulls area data from the server in versioned pages and mirrors it into the local area table.
 * syncArea sends a request with a version, and the reply comes back to onResult. A version of
 * "null" only broadcasts a refresh. Otherwise saveAreaData deletes the listed areas and inserts
 * the new ones. While hasmore is true, syncArea is called again with the returned version, so
 * paging re-enters onResult once per page. The version is stored only after the last page, and
 * every onResult call ends with the sync-over broadcast and sendResult.
 */
package com.obnovia.lib.xxcnt.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.http.BaseHttpTask;
import com.obnovia.lib.http.HttpCallback;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.xxcnt.dao.AreaDao;
import com.obnovia.lib.xxcnt.dao.VersionDao;
import com.obnovia.lib.xxcnt.data.CntRefreshManager;
import com.obnovia.lib.xxcnt.model.AreaBean;

public class AreaHttpInterface extends BaseHttpTask implements HttpCallback {

	public AreaHttpInterface(Context context, Handler uiHandler,
			int uiCallbackWhat, String mBsURL) {
		super(context, uiHandler, uiCallbackWhat, mBsURL);
	}

	@Override
	public void onResult(String action, Object Message, HttpResponse2 response) {
		Bundle bundle = new Bundle();
		final String method = "act=area&op=sync";
		try {
			if (response.isSuccess()) {
				JSONObject json = response.getJson();
				if (method == action) {
					// The server signals "nothing new" with the literal string "null" as version,
					// so only a refresh is broadcast and the table is not touched.
					if ("null".equals(json.getString("version"))) {
						// 通知刷新专区数据,不在此进行专区表的插入(更新)操作
						CntRefreshManager.getInstance().broadcastRefreshArea();
					} else {
						String version = json.getString("version");
						JSONObject citems = json.getJSONObject("datas");
						boolean hasmore = json.getBoolean("hasmore");
						// A failed local write replaces the response with code -1 and skips saving
						// the version, so the next sync starts again from the previously stored
						// version.
						if (!saveAreaData(citems, hasmore)) {
							response = new HttpResponse2(-1, "同步后插入本地数据库失败");
						} else if (hasmore) {
							// hasmore为true时,以本次version继续向服务器请求专区数据
							syncArea(version);
						} else {
							// Saving the version only on the final page means an interrupted
							// multi-page sync restarts from the old version rather than from a
							// middle page.
							saveAreaVersion("area", version);
							System.out.println("保存专区的最大版本号  = " + version);
						}
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 发送专区数据同步结束广播
		Intent intent = new Intent("com.obnovia.xunxin.cnt.intent.action.syncareaover");
		context.sendBroadcast(intent);
		sendResult(bundle, response);
	}

	private void saveAreaVersion(String area, String nextversion) {
		VersionDao.getInstance().saveVersion(getStoreId(), area, nextversion);
	}

	/**
	 * 到服务器同步专区的数据<BR>
	 * 
	 * @param version
	 *            专区数据版本号
	 */
	public void syncArea(String version) {
		// The StoreRequest gets this object as its callback, so the reply is handled by onResult,
		// which matches on this same string.
		final String method = "act=area&op=sync";
		try {
			StoreRequest xRequest = new StoreRequest(method, this, null,
					getStoreId(), false, null);
			xRequest.addParam("version", version);
			xRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存替换专区数据
	 * 
	 * @param citems
	 *            json数据，ditems为待删除专区，citems为新专区数据
	 * @param hasmore
	 *            是否还有更多专区数据
	 * @return boolean 成功(true),失败(false)
	 */
	private boolean saveAreaData(JSONObject citems, boolean hasmore) {
		// 删除专区数据
		ArrayList<String> areaid = new ArrayList<String>();
		ArrayList<AreaBean> areaitem = new ArrayList<AreaBean>();
		boolean flag = false;

		JSONArray ditems;
		try {
			// ditems must be present; if it is missing, a JSONException is thrown before anything
			// is deleted and false is returned.
			ditems = citems.getJSONArray("ditems");
			for (int j = 0; j < ditems.length(); j++) {
				JSONObject ditemobj = ditems.getJSONObject(j);
				areaid.add(ditemobj.getString("area_id"));
			}
			// Deletion runs first, even when the list is empty, and its result gates the insert:
			// if it fails, nothing new is inserted.
			flag = AreaDao.getInstance().deleteAreas(getStoreId(), areaid);

			if (flag) { // 删除专区数据成功
				// citems may be absent or JSON null, which allows a page that only deletes.
				if (!citems.isNull("citems")) {
					JSONArray areaobj = citems.getJSONArray("citems");
					for (int i = 0; i < areaobj.length(); i++) {
						JSONObject obj = areaobj.getJSONObject(i);
						AreaBean areanew = new AreaBean(obj);
						areaitem.add(areanew);
					}
					flag = AreaDao.getInstance().syncAreas(getStoreId(), areaitem);
					if (!flag) {
						return flag;
					}
				}
				// hasmore为false时,所有专区数据更新完毕，发出广播
				if (!hasmore) {
					CntRefreshManager.getInstance().broadcastRefreshArea();
				}
				return true;
			} else {
				return flag;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Reached only after a JSONException; if that exception came from parsing citems, the
		// deletions above have already been made.
		return false;
	}

}
