/*
 * Manages the store's credit records through a paged sync, adding a record and deleting records,
 * with each response routed by flag in onResult to a CreditsDao update. Sync pages delete the
 * ditems ids and insert the citems. They then request the next page with the returned version, or
 * save the last version under "credits" for the store. An add also stores the server's sum_score
 * in StorePrefs2 and broadcasts action.creditsrefresh. The save helpers return true whenever they
 * return; a parse failure shows only as a logged JSONException. Every response reaches sendResult.
 */
package com.obnovia.lib.xxcnt.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.obnovia.lib.http.BaseHttpTask;
import com.obnovia.lib.http.HttpCallback;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.xxcnt.dao.CreditsDao;
import com.obnovia.lib.xxcnt.dao.VersionDao;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.model.CreditRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreditsHttpInterface extends BaseHttpTask implements HttpCallback {
	
	public static final String TAG = "CreditsHttpInterface";

	public CreditsHttpInterface(Context ctx, Handler handler, int tag, String server) {
		super(ctx, handler, tag, server);
	}

	@Override
	public void onResult(String flag, Object obj, HttpResponse2 res) {
		Bundle data = new Bundle();
		try {
			if (res.isSuccess()) {
				JSONObject jo = res.getJson();
				JSONObject datas = jo.getJSONObject("datas");
				System.out.println("credits数据来了"+jo.toString());
				// == compares references, so each branch matches only the same literal object
				// passed to StoreRequest.
				if ("act=credits&op=syncdata" == flag) {
					if(saveCredits(datas)){
						String version = jo.getString("version");
						boolean hasmore = jo.getBoolean("hasmore");
						// While hasmore is true, only the next request carries the version; it is
						// saved once the last page arrives.
						if( hasmore ){
							requestCreditsSync(version);
						}else{
							VersionDao.getInstance().saveVersion(getStoreId(), "credits",
									jo.getString("version"));
						}
					}else{
						Log.v(TAG, "插入数据库失败");
					}
				}else if ("act=credits&op=addcredits" == flag) {
					// saveAddedCredits and deleteCreditsByIds never return false, so the logging
					// branches only run if that changes.
					if(saveAddedCredits(datas)){
					}else{
						Log.v(TAG, "插入数据库失败");
					}
				}else if ("act=credits&op=delete" == flag) {
					if(deleteCreditsByIds(datas)){
					}else{
						Log.v(TAG, "插入数据库失败");
					}
				}
			}
		} catch (JSONException je) {
			je.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		sendResult(data, res);
	}

	public void requestCreditsSync(String version) {
		try {
			System.out.println("credits数据开始发送"+version);
			StoreRequest req = new StoreRequest("act=credits&op=syncdata", this, null, getStoreId());
			req.addParam("version",version);
			req.start();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Unlike the sync request, addCredits and deleteCredits have no try block, so an exception
	 * from building or starting the request reaches the caller.
	 */
	public void addCredits(String content){
		StoreRequest req = new StoreRequest("act=credits&op=addcredits", this, null, getStoreId());
		req.addParam("content", content);
		req.start();
	}
	
	public void deleteCredits(String content){
		StoreRequest req = new StoreRequest("act=credits&op=delete", this, null, getStoreId());
		req.addParam("content", content);
		req.start();
	}
	
	private boolean saveCredits(JSONObject datas) throws JSONException{
		List<CreditRecord> addCredits = new ArrayList<CreditRecord>();
		CreditsDao creditsDao = CreditsDao.getInstance();
		
		// Both arrays are required. A missing ditems throws before any change. A missing citems
		// throws after the deletions have run.
		JSONArray ditems = datas.getJSONArray("ditems") ;
		String[] creditsIds = new String[ditems.length()];
		for(int i=0;i<ditems.length();i++){
			creditsIds[i] = ditems.getString(i);
		}
		creditsDao.deleteCreditsByIds(getStoreId(), creditsIds);
		
		JSONArray citems = datas.getJSONArray("citems");
		for(int i=0;i<citems.length();i++){
			JSONObject creditsJb = citems.getJSONObject(i);
			CreditRecord creditRecord = new CreditRecord(creditsJb);
			addCredits.add(creditRecord);
		}
		creditsDao.insertAllCredits(getStoreId(), addCredits);
		
		return true;
	}
	
	private boolean deleteCreditsByIds(JSONObject datas) throws JSONException{
		
		// citems is read here as one comma-separated string, not an array. "3,8" deletes id "3"
		// and then id "8". An empty string splits into one empty id, and deleteCredits is still
		// called once.
		String ids = datas.getString("citems");
		String[] idArray = ids.split(",");
		CreditsDao creditsDao = CreditsDao.getInstance();
		for(int i=0;i<idArray.length;i++){
			creditsDao.deleteCredits(getStoreId(), idArray[i]);
		}
		
		return true;
	}
	
	private boolean saveAddedCredits(JSONObject datas) throws JSONException{
		int sumScore = 0;
		// sum_score is optional. When present, it is stored and broadcast before the record itself
		// is inserted.
		if(!datas.isNull("sum_score")){
			sumScore = datas.getInt("sum_score");
			StorePrefs2.getInstance().setSumScore(sumScore);
			/**
			 * 发送广播刷新总积分
			 */
			Intent intent = new Intent("action.creditsrefresh");
			context.sendBroadcast(intent);
		}
		
		CreditsDao creditsDao = CreditsDao.getInstance();
		List<CreditRecord> addCredits = new ArrayList<CreditRecord>();
		// The whole datas object is parsed as the single new record.
		CreditRecord creditRecord = new CreditRecord(datas);
		addCredits.add(creditRecord);
		creditsDao.insertAllCredits(getStoreId(), addCredits);
		return true;
	}

}
