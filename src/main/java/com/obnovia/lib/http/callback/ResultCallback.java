package com.obnovia.lib.http.callback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Callback of one file transfer; every method runs on the UI thread and does nothing unless
 * overridden.
 */
public class ResultCallback<T> {

	public void onStart() {
	}

	public void onLoading(long total, long current) {
		onProgress(current, total);
	}

	public void onProgress(long current, long total) {
	}

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, String strMsg) {
	}

	/**
	 * The file address (datas.ori_url) in an upload reply, or "" when there is none.
	 */
	public String parseResult(String body) {
		try {
			JSONObject json = new JSONObject(body);
			if (!json.isNull("result") && json.getString("result").equals("0") && !json.isNull("datas")) {
				return json.getJSONObject("datas").optString("ori_url", "");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
}
