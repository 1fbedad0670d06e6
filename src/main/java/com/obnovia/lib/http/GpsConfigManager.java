/*
 * Fetches remote server configuration and caches it. requestConfig builds a URL-encoded query and
 * starts a RouteRequest with this object as the callback. When the reply flags an update, onResult
 * copies the returned endpoint and website values into the private "gps" SharedPreferences, then
 * passes the result to sendResult in every case, failures included.
 */
package com.obnovia.lib.http;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class GpsConfigManager extends BaseHttpTask implements HttpCallback {
	@Override
	public void onResult(String url, Object param, HttpResponse2 result) {
		Bundle resultBundle = new Bundle();
		try {
			if (result.isSuccess()) {
				JSONObject jObj = result.getJson();
				// The default "0" means a reply with no update field, or a null one, stores
				// nothing; getString turns a numeric 1 into "1", so both 1 and "1" pass.
				String update ="0";
				if (!jObj.isNull("update")) {
					update = jObj.getString("update");
				}
				if(update!=null&&update.equalsIgnoreCase("1")){
					SharedPreferences pref = context.getSharedPreferences("gps", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = pref.edit();
					// Each key is written only when present and non-empty, so missing values keep
					// what earlier replies stored; for example, a reply carrying only version and
					// server_im changes just those two.
					if (!jObj.isNull("version")) {
						String version = jObj.getString("version");
						if(!TextUtils.isEmpty(version)){
							editor.putString("version", version);
						}
					}
					if (!jObj.isNull("server_cnt_api")) {
						String value = jObj.getString("server_cnt_api");
						if(!TextUtils.isEmpty(value)){
							editor.putString("server_cnt_api", value);
						}
					}
					if (!jObj.isNull("server_biz_api")) {
						String value = jObj.getString("server_biz_api");
						if(!TextUtils.isEmpty(value)){
							editor.putString("server_biz_api", value);
						}
					}
					if (!jObj.isNull("server_im")) {
						String value = jObj.getString("server_im");
						if(!TextUtils.isEmpty(value)){
							editor.putString("server_im", value);
						}
					}
					if (!jObj.isNull("server_update")) {
						String value = jObj.getString("server_update");
						if(!TextUtils.isEmpty(value)){
							editor.putString("server_update", value);
						}
					}
					if (!jObj.isNull("server_scan")) {
						String value = jObj.getString("server_scan");
						if(!TextUtils.isEmpty(value)){
							editor.putString("server_scan", value);
						}
					}
					if (!jObj.isNull("server_media")) {
						String value = jObj.getString("server_media");
						if(!TextUtils.isEmpty(value)){
							editor.putString("server_media", value);
						}
					}
					if (!jObj.isNull("website_app")) {
						String value = jObj.getString("website_app");
						if(!TextUtils.isEmpty(value)){
							editor.putString("website_app", value);
						}
					}
					if (!jObj.isNull("website_shop")) {
						String value = jObj.getString("website_shop");
						if(!TextUtils.isEmpty(value)){
							editor.putString("website_shop", value);
						}
					}
					editor.commit();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after either catch, so a reply that fails to parse still reports the original
		// result rather than an error.
		this.sendResult(resultBundle, result);
	}

	public GpsConfigManager(Context context) {
		super(context, null, 0, "");
	}
	public void requestConfig(String cityName,String channel){
		try {
			// Fallback used when the package lookup fails.
			String app_version = "1.0";
			try {
				PackageInfo info;
				info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				app_version = info.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			// The cityName argument is sent as the version parameter; every value is UTF-8
			// URL-encoded, and String.valueOf turns a null argument into "null".
			String param = "version="+URLEncoder.encode(String.valueOf(cityName), "UTF-8")+"&app_version="+URLEncoder.encode(String.valueOf(app_version), "UTF-8")+"&app_channel="+URLEncoder.encode(String.valueOf(channel), "UTF-8")+"&app_type=android";
			// Any exception before this point, such as one from encoding, is printed and no
			// request starts, so onResult is not called.
			new RouteRequest(param, this, null).start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
