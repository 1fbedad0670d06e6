/*
 * Sends one API call and turns the server's JSON envelope into an HttpResponse2 for the callback.
 * doRequest adds the common params, sends through BaseHttpRequest.sendRequest and then checks the
 * envelope. Both result and datas must be present. A result of 0 keeps the original response and
 * may cache datas, and any other result replaces it with an error response.
 */
package com.obnovia.lib.xxcnt.api;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.config.AppConfig;
import com.obnovia.lib.http.BaseHttpRequest;
import com.obnovia.lib.http.HttpCallback;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.utils.LogUtil;
import com.obnovia.lib.xxcnt.data.TimedCache;
import com.obnovia.lib.xxcnt.data.UserSession;
import com.obnovia.srv.cntim.prefs.PreferenceStore;

/**
 * The url is apiUrl followed by the action, so the action string is the query. The common params
 * are added on every doRequest call; member_id only when the caller has not set its own.
 */
public class StoreRequest extends BaseHttpRequest
{
	private String action = "";
	private String storeId = "";
	private String cacheKey = "";
	private boolean cacheEnabled = false;
	
	/**
	 * Built once when the class loads, from the server address AppConfig returns at that time.
	 */
	private final static String apiUrl = AppConfig.getCntApiServer() + "/xxapi/index.php?";
	
	/**
	 * Leaves caching off and the cache key empty.
	 */
	public StoreRequest(String act, HttpCallback cb, Object token, String storeId)
	{
		super(act, cb, token);
		action = act;
		this.storeId = storeId;
	}
	
	public StoreRequest(String act, HttpCallback cb, Object token, String storeId, boolean cacheEnabled, String key)
	{
		super(act, cb, token);
		action = act;
		this.storeId = storeId;
		this.cacheEnabled = cacheEnabled;
		this.cacheKey = key;
	}
	
	@Override
	public HttpResponse2 doRequest()
	{
		String url = apiUrl + action;
		addParam("user_type", "buyer");
		// A member_id set by the caller wins; otherwise the session user's id is sent.
		if (!hasParam("member_id")) {
			addParam("member_id", String.valueOf(UserSession.getInstance().getUserId()));
		}
		addParam("store_id", String.valueOf(storeId));
		addParam("key", PreferenceStore.getInstance().getToken());
		addParam("client", "android");
		HttpResponse2 res = sendRequest(url, "XunXin/Cnt/Android/1.0");
		// A failed transport response is returned as it came, without reading the body.
		if (res.isSuccess())
		{
			try {
				JSONObject jObj = new JSONObject(res.getBody());
				
				// A missing or null result or datas field counts as a parse error with the generic
				// service message.
				if(jObj.isNull("result"))
				{
					System.out.println("解析参数result失败");
					res = new HttpResponse2(HttpResponse2.ErrorCode.parse_error, "服务异常");
				}
				else if(jObj.isNull("datas"))
				{
					System.out.println("解析参数datas失败");
					res = new HttpResponse2(HttpResponse2.ErrorCode.parse_error, "服务异常");
				}
				else
				{
					//从包解析出result 如果等于0，data解析成功；否则解析失败
					int result = jObj.getInt("result");
					if(result==0)
					{
						if(!jObj.isNull("debug"))
						{
							LogUtil.error(jObj.getString("debug"));
						}
						// Stores only the datas part, as text, under the key given by the client.
						if(cacheEnabled==true)
						{
							String datasStr = jObj.get("datas").toString();
							Log.i("GETMYSTORE", datasStr);
							TimedCache.getInstance().putCache(this.cacheKey, datasStr);
						}
					}
					else
					{
						String errMsg = "";
						if(!jObj.isNull("error"))
						{
							errMsg = jObj.getString("error");
							System.out.println(errMsg);
						}
						// A non-zero result becomes the error code: result 3 with no error field
						// gives code 3 and an empty message.
						res = new HttpResponse2(result, errMsg);
					}
				}
			} 
			catch (JSONException e)
			{
				e.printStackTrace();
				System.out.println("解析包错误" + "参数");
				// Any malformed body, including a result that is not a number, ends here as
				// parse_error.
				res = new HttpResponse2(HttpResponse2.ErrorCode.parse_error, "服务异常");
			}
		}
		else
		{
			System.out.println("接口请求失败");
		}
		
		return res;
	}

}
