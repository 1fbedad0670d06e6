/*
 * Keeps the local activity records in step with the server through two chained requests. The first
 * is a paged activity sync whose deletions and changes go to ActiveDao. The second is a goods sync
 * for the goods ids ActiveDao holds after each page. onResult routes each response by its flag,
 * saves the returned version for the current store, and requests the next page while the server
 * reports hasmore. A DownActive broadcast marks the end of the activity chain, a failed activity
 * sync, or a saved goods page. Every response is then passed to sendResult with an empty Bundle.
 */
package com.obnovia.lib.xxcnt.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.obnovia.lib.http.BaseHttpTask;
import com.obnovia.lib.http.HttpCallback;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.xxcnt.dao.ActiveDao;
import com.obnovia.lib.xxcnt.dao.VersionDao;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.model.ActiveBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActiveHttpInterface extends BaseHttpTask implements HttpCallback {

	public ActiveHttpInterface(Context ctx, Handler handler, int tag, String server) {
		super(ctx, handler, tag, server);
	}
	
	@Override
	public void onResult(String flag, Object tag, HttpResponse2 res) {
		Bundle data = new Bundle();
		boolean sendBroadcast = false;
		try {
			if (res.isSuccess()) {
				JSONObject response = res.getJson();
				JSONObject datas = response.getJSONObject("datas");
				// == compares references, so this branch runs only when the flag passed back is
				// the same interned literal given to StoreRequest; an equal string built at
				// runtime would not match.
				if ("act=active_case&op=sync_active" == flag) {
					// saveActiveItems also starts the goods sync before returning, so the goods
					// request is already on its way before the version is saved or the next page
					// is requested.
					if(saveActiveItems(datas)){
						String version = response.getString("version");
						// 存储活动信息版本信息
						VersionDao.getInstance().saveVersion(getStoreId(), "active", version);
						boolean hasmore = response.getBoolean("hasmore");
						// The chain continues through onResult, one request per page, until the
						// server answers hasmore false.
						if(hasmore){
							// 存储活动信息版本信息
							VersionDao.getInstance().saveVersion(getStoreId(), "active", version);
							requestActiveSync(version);
						}else{
							// 存储活动信息版本信息
							VersionDao.getInstance().saveVersion(getStoreId(), "active", version);

							// Last page: listeners are told the activity download has finished.
							Intent intent = new Intent();
							intent.setAction("com.obnovia.xunxin.cnt.intent.action.DownActive");
							context.sendBroadcast(intent);
						}
					}else{
						
						Intent intent = new Intent();
						intent.setAction("com.obnovia.xunxin.cnt.intent.action.DownActive");
						context.sendBroadcast(intent);
					}
				}
				// Set for every successful response, so the fallback broadcast below fires only
				// when the activity sync failed, returned code -1, or threw while parsing.
				sendBroadcast = true;
				// 商品活动信息同步结果
				if("act=active_case&op=sync_goods" == flag){
					if(saveGoodsItems(datas)){
						/**
						 * 发送广播同步完成的广播
						 */
						Intent intent = new Intent();
						intent.setAction("com.obnovia.xunxin.cnt.intent.action.DownActive");
						context.sendBroadcast(intent);
					}
				}
			} else {
				sendBroadcast = false;
			}

			// A code of -1 on an activity sync forces the fallback broadcast even when isSuccess()
			// was true.
			if (res.code == -1 && "act=active_case&op=sync_active" == flag) {
				sendBroadcast = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			if ("act=active_case&op=sync_active" == flag) {
				sendBroadcast = false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			if ("act=active_case&op=sync_active" == flag) {
				sendBroadcast = false;
			}
		}
		// Fallback broadcast, so receivers waiting for DownActive are still notified when the
		// activity sync did not complete normally.
		if (!sendBroadcast && "act=active_case&op=sync_active" == flag) {
			Intent intent = new Intent();
			intent.setAction("com.obnovia.xunxin.cnt.intent.action.DownActive");
			context.sendBroadcast(intent);
		}
		// Runs for every flag and outcome, after any broadcast.
		sendResult(data, res);
	}
	
	/**
	 * 同步活动信息
	 * @param version
	 */
	public void requestActiveSync(String version){
		try{
			// The channel id comes from StorePrefs2, and the version is the one returned by the
			// previous page.
			StoreRequest req = new StoreRequest("act=active_case&op=sync_active", this, null, getStoreId());
			req.addParam("channel_id",String.valueOf(StorePrefs2.getInstance().getChannelId())); //渠道id
			req.addParam("version",version  ); //版本号
			req.start();
		}catch(Exception e){
			
			e.printStackTrace();
		}
	}
	
	/**
	 * 存储活动信息
	 */
	private boolean saveActiveItems(JSONObject datas ) throws JSONException{
		// Deletes the activities listed under ditems by their active_id, then stores the citems as
		// ActiveBeans. Either key may be missing or JSON null and is then skipped. A malformed
		// entry throws JSONException back to onResult after earlier DAO changes have already been
		// made.
		List<ActiveBean> addActiveBeans = new ArrayList<ActiveBean>();
		ActiveDao activeDao = ActiveDao.getInstance();
		if(!datas.isNull("ditems")){
			JSONArray removeActiveArray = datas.getJSONArray("ditems") ;
			int length = removeActiveArray.length();
			// ditems entries here are objects carrying active_id, while the address and credit
			// syncs send plain id strings.
			String[] activeIdArray = new String[length];
			for(int i = 0 ;i< length ;i ++ ){
				JSONObject activeJo = removeActiveArray.getJSONObject(i);
				activeIdArray[i] =  activeJo.getString("active_id");
			}
			activeDao.deleteActives(activeIdArray);
		}
		
		if(!datas.isNull("citems")){
			JSONArray addActiveArray = datas.getJSONArray("citems") ;
			
			for(int i = 0 ;i< addActiveArray.length() ;i ++ ){
				JSONObject activeJo = addActiveArray.getJSONObject(i);
				ActiveBean activeBean = new ActiveBean(activeJo);
				addActiveBeans.add(activeBean);
			}
			activeDao.saveActives(addActiveBeans);
		}
		// The goods sync is requested on every page, including one with no items.
		requestGoodsSync(ActiveDao.getInstance().getGoodsIds(0));
		return true ;
	}
	
	
	
	/**
	 * 同步商品活动信息
	 * @param idList
	 */
	public void requestGoodsSync(List<String> idList){
		try{
			StoreRequest req = new StoreRequest("act=active_case&op=sync_goods", this, null, getStoreId());
			// Ids equal to "0", in any case, are left out; for example ["12","0","7"] is sent as
			// ["12","7"]. A null entry throws NullPointerException, which the catch below logs,
			// and no request is sent.
			JSONArray idArray = new JSONArray();
			for(int i = 0; i<idList.size() ; i++){
				if(!idList.get(i).equalsIgnoreCase("0")){
					idArray.put(idList.get(i));
				}
			}
			req.addParam("content",idArray.toString());
			req.start();
		}catch(Exception e){
			
			e.printStackTrace();
		}
	}
	
	/**
	 * 存储商品活动信息
	 * @param datas
	 * @throws JSONException
	 */
	private boolean saveGoodsItems(JSONObject datas) throws JSONException{
		// Without citems no DAO call is made, but the method still returns true, so onResult still
		// sends DownActive.
		List<ActiveBean> addActiveBeans = new ArrayList<ActiveBean>();
		ActiveDao activeDao = ActiveDao.getInstance();
		if(!datas.isNull("citems")){
			JSONArray addActiveArray = datas.getJSONArray("citems") ;
			
			for(int i = 0 ;i< addActiveArray.length() ;i ++ ){
				JSONObject activeJo = addActiveArray.getJSONObject(i);
				ActiveBean activeBean = new ActiveBean(activeJo);
				addActiveBeans.add(activeBean);
			}
			activeDao.syncGoods(addActiveBeans);
		}
		return true;
	}
	
	/**
	 * 搜索商品
	 */
	public void searchGoods(String content){
		try{
			// A search response matches neither branch in onResult and reaches the caller only
			// through sendResult.
			StoreRequest req = new StoreRequest("act=active_case&op=search_goods", this, null, getStoreId());
			
			req.addParam("search",content  ); //商品名称或条码
			req.addParam("channel_id",String.valueOf(StorePrefs2.getInstance().getChannelId())); //渠道id
			req.start();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
