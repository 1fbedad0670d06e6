/*
 * Downloads the store's credit types and replaces the local table with them. onResult hands the
 * datas object to saveCreditsTypes. That method parses every citems entry into a CreditType before
 * clearing the table and inserting the list, so a parse error leaves the old rows untouched. No
 * version is saved and no broadcast is sent; every response goes to sendResult.
 */
package com.obnovia.lib.xxcnt.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.obnovia.lib.http.BaseHttpTask;
import com.obnovia.lib.http.HttpCallback;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.xxcnt.dao.CreditstypeDao;
import com.obnovia.lib.xxcnt.model.CreditType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditsTypeHttpInterface extends BaseHttpTask implements HttpCallback {

	public CreditsTypeHttpInterface(Context ctx, Handler handler, int tag, String server) {
		super(ctx, handler, tag, server);
	}

	@Override
	public void onResult(String flag, Object obj, HttpResponse2 res) {
		Bundle data = new Bundle();
		try {
			if (res.isSuccess()) {
				JSONObject jo = res.getJson();
				JSONObject datas = jo.getJSONObject("datas");
				// == compares references, so only the same literal object passed to StoreRequest
				// matches.
				if ("act=creditstype&op=syncdata" == flag) {
					// 保存积分类型数据
					saveCreditsTypes(datas);
				}
			}
		} catch (JSONException je) {
			je.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		sendResult(data, res);
	}
	
	public void requestCreditsTypeSync(int version) {
		try {
			StoreRequest req = new StoreRequest("act=creditstype&op=syncdata", this, null, getStoreId(),false,null);
			// The version is an int here and is sent as decimal text.
			req.addParam("version", String.valueOf(version));
			req.start();
		} catch (Exception e) {
			
			e.printStackTrace();
		}
	}
	
	private void saveCreditsTypes(JSONObject datas){
		List<CreditType> creditstypes = new ArrayList<CreditType>();
		try{
			
			JSONArray citems = datas.getJSONArray("citems") ;
			for(int i = 0;i<citems.length();i++){
				JSONObject o = citems.getJSONObject(i);
				CreditType creditstype = new CreditType(o);
				creditstypes.add(creditstype);
			}
			CreditstypeDao creditstypeDao = CreditstypeDao.getInstance();
			
			// Clearing comes after all parsing, so an empty citems array still calls clearTable,
			// with nothing to insert afterwards.
			creditstypeDao.clearTable(getStoreId());
			creditstypeDao.insertAllCreditsTypes(getStoreId(), creditstypes);
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
}
