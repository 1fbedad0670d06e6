/*
 * Performs the configuration lookup. The query string passed in as url is appended to a fixed
 * route address. A successful reply is kept only if its body is a JSON object with a non-null
 * update field; otherwise it becomes a parse_error result, and failed requests are returned
 * unchanged.
 */
package com.obnovia.lib.http;

import org.json.JSONException;
import org.json.JSONObject;

public class RouteRequest extends BaseHttpRequest {
	private static final String ROUTE_URL = "http://route.example/gps.php?";
	private String query ="";
	public RouteRequest(String url, HttpCallback callback, Object param) {
		super(url, callback, param);
		this.query = url;
	}

	@Override
	public HttpResponse2 doRequest() {
		HttpResponse2 result= this.sendRequest(ROUTE_URL+query, "SampleApp/Android");
		if(result.isSuccess()){
			//解析body
			try {
				JSONObject jsonObj= new JSONObject(result.getBody());
				if(jsonObj.isNull("update")){
					System.out.println("解析参数update失败");
					result = new HttpResponse2(HttpResponse2.ErrorCode.parse_error, "服务异常");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				System.out.println("解析包错误参数");
				result = new HttpResponse2(HttpResponse2.ErrorCode.parse_error, "服务异常");
			}
		}else{
			System.out.println("接口请求失败");
		}
		return result;
	}

}
