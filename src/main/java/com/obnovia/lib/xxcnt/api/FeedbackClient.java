/*
 * Sends a feedback form to the server and passes the outcome back through the base task.
 * submitFeedback packs the four fields into one JSON string and sends it as the content param of a
 * StoreRequest. The request calls back onResult, which forwards the response with an empty Bundle.
 */
package com.obnovia.lib.xxcnt.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.http.BaseHttpTask;
import com.obnovia.lib.http.HttpCallback;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.srv.cntim.prefs.PreferenceStore;

public class FeedbackClient extends BaseHttpTask implements HttpCallback {

	public int serverId = PreferenceStore.getInstance().getUserId();

	public FeedbackClient(Context ctx, Handler h, int msg, String url) {
		super(ctx, h, msg, url);
	}

	@Override
	public void onResult(String action, Object data, HttpResponse2 res) {
		// Never filled, so the handler side reads the outcome from res alone.
		Bundle ret = new Bundle();
		sendResult(ret, res);
	}

	public void submitFeedback(String tel, String email, String content,
			String storeId) {
		try {
			String cacheKey = serverId + this.getStoreId() + "act=yijian&op=addyijian";
			StoreRequest req = new StoreRequest("act=yijian&op=addyijian", this, null,
					getStoreId(), false, cacheKey);
			JSONObject jsonObject = new JSONObject();
			// A JSONException here is only printed, and the request still goes out with the fields
			// put before it.
			try {
				jsonObject.put("yijian_tel", tel);
				jsonObject.put("yijian_email", email);
				jsonObject.put("yijian_content", content);
				jsonObject.put("yijian_storeid", storeId);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			System.out.println("yijian:" + jsonObject.toString());
			req.addParam("content", jsonObject.toString());
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
