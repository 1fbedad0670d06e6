/*
 * Fetches the store's advertisements in one request with no version or paging, and replaces the
 * stored set with the returned list. The response's datas must be an array of objects. Each object
 * becomes a PresentBean, and the list is handed to AdvertiseDao.replaceAdvertises for the current
 * store. Whether the fetch succeeds or fails, a syncadvertiseover store broadcast follows, then
 * sendResult.
 */
package com.obnovia.lib.xxcnt.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.obnovia.lib.http.BaseHttpTask;
import com.obnovia.lib.http.HttpCallback;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.xxcnt.dao.AdvertiseDao;
import com.obnovia.lib.xxcnt.data.StoreBroadcaster;
import com.obnovia.lib.xxcnt.model.PresentBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertiseHttpInterface extends BaseHttpTask implements HttpCallback {
	public AdvertiseHttpInterface(Context ctx, Handler handler, int tag, String server) {
		super(ctx, handler, tag, server);
	}

	@Override
	public void onResult(String flag, Object obj, HttpResponse2 res) {
		Bundle data = new Bundle();
		try {
			if (res.isSuccess()) {
				JSONObject jo = res.getJson();
				// If datas is missing or not an array, JSONException skips the save, but the
				// broadcast below is still sent.
				JSONArray datas = jo.getJSONArray("datas");
				if ("act=advertise&op=syncdata".equals(flag)) {
					// 保存广告数据
					saveAdvertises(datas);
				}
			}
		} catch (JSONException je) {
			je.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Sent for every flag and outcome, tagged with the current store id.
		StoreBroadcaster.getInstance().sendStoreBroadcast("com.obnovia.xunxin.cnt.intent.action.syncadvertiseover", getStoreId());
		// 增加回调消息
		sendResult(data, res);
	}
	
	// 保存广告
	private void saveAdvertises(JSONArray datas) {
		try{
			if (null != datas ) {
				List<PresentBean> addAdvertises = new ArrayList<PresentBean>();
				AdvertiseDao advertiseDao = AdvertiseDao.getInstance();
				JSONObject advJo;
				// A bad entry stops the loop and is caught below before replaceAdvertises, so a
				// partly parsed list is never stored.
				for (int i = 0; i < datas.length(); i++) {
					advJo = datas.getJSONObject(i);
					PresentBean advObj = new PresentBean(advJo);
						addAdvertises.add(advObj);
				}
				// An empty array still reaches replaceAdvertises, with an empty list.
				advertiseDao.replaceAdvertises(getStoreId(),addAdvertises);
			}
		}catch(JSONException e){
			System.out.println("同步广告返回数据错误！");
			e.printStackTrace();
		}
	}
	
	
	public void requestAdvertiseSync() {
		try {
			StoreRequest req = new StoreRequest("act=advertise&op=syncdata", this, null, getStoreId());
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
