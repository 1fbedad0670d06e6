/*
 * Requests present sync, rock info and a yaoyao action for the current store, and applies only the
 * present sync reply locally. That reply is paged: items in citems go to replacePresents, ids in
 * ditems are deleted, the returned version is saved on every page, and the next page is requested
 * while hasmore is true. After the last page a store broadcast marks the end of the present sync.
 * Rock info and yaoyao replies go straight to sendResult.
 */
package com.obnovia.lib.xxcnt.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import com.obnovia.lib.http.BaseHttpTask;
import com.obnovia.lib.http.HttpCallback;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.xxcnt.dao.PresentDao;
import com.obnovia.lib.xxcnt.dao.VersionDao;
import com.obnovia.lib.xxcnt.data.StoreBroadcaster;
import com.obnovia.lib.xxcnt.model.Present;
import com.obnovia.srv.cntim.prefs.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 礼品及摇一摇http请求
 *
 */
public class PresentHttpInterface extends BaseHttpTask implements HttpCallback{

	public PresentHttpInterface(Context context, Handler callback2Handler,
			int what, String url) {
		super(context, callback2Handler, what, url);
	}
	
	/**
	 * Read once at construction and joined with the store id into each url, e.g. user 12 and store
	 * "7" give "127act=present&op=syncdata".
	 */
	public int sessionId = PreferenceStore.getInstance().getUserId();
	private final static String REQUEST_SYNC_PRESENT = "act=present&op=syncdata";
	public void requestPresentSync(String version){
		try {
			String url = sessionId+getStoreId()+REQUEST_SYNC_PRESENT;
			StoreRequest request = new StoreRequest(REQUEST_SYNC_PRESENT, this, null, getStoreId(), false, url);
			request.addParam("version", version);
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private final static String REQUEST_SYNC_ROCKINFO = "act=rock&op=synrock";
	public void requestRockSync(){
		try {
			String url = sessionId+getStoreId()+REQUEST_SYNC_ROCKINFO;
			StoreRequest request = new StoreRequest(REQUEST_SYNC_ROCKINFO, this, null, getStoreId(), false, url);
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	private final static String REQUEST_SYNC_YAOYAO = "act=rock&op=yaoyao";
	public void requestYaoyao(){
		try {
			String url = sessionId+getStoreId()+REQUEST_SYNC_YAOYAO;
			StoreRequest request = new StoreRequest(REQUEST_SYNC_YAOYAO, this, null, getStoreId(), false, url);
			// member_name is read from PreferenceStore at each call, not captured at construction
			// like sessionId.
			request.addParam("member_name", PreferenceStore.getInstance().getUsername());
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	@Override
	public void onResult(String key, Object tag, HttpResponse2 httpResponse) {
		Bundle bundle = new Bundle();
		try {
			if (httpResponse.isSuccess()) {
				JSONObject allDataJson = httpResponse.getJson();
				if(REQUEST_SYNC_PRESENT == key){
					// saveSyncedPresents rethrows its parse errors, so the version is not saved and
					// paging stops when a page failed to store.
					saveSyncedPresents(allDataJson.getJSONObject("datas"));
					String version = allDataJson.getString("version");
					boolean hasmore = allDataJson.getBoolean("hasmore");
					System.out.println("present版本号:"+version);
					// The version is saved before hasmore is checked, so each stored page advances
					// the saved version.
					VersionDao.getInstance().saveVersion(getStoreId(), "present", version);
					if(hasmore){
						requestPresentSync(version);
						System.out.println("version="+version);
						System.out.println("present还有下一页");
					}else{
						// Sent only after the last page; a failed response sends no broadcast.
						StoreBroadcaster.getInstance().sendStoreBroadcast(
								"com.obnovia.xunxin.cnt.intent.action.syncpresnetover", getStoreId());
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

		sendResult(bundle, httpResponse);
	}
	
	private void saveSyncedPresents(JSONObject jsonObject){
		try {
			List<Present> items = new ArrayList<Present>();
			PresentDao presentDao = PresentDao.getInstance();
			// getJSONArray throws when citems is absent rather than returning null; that
			// JSONException is rethrown below.
			JSONArray citems = jsonObject.getJSONArray("citems");
			
			if(citems != null){
				for(int i=0;i<citems.length();i++){
					JSONObject itemObj = citems.getJSONObject(i);
					Present item = new Present(itemObj);
					items.add(item);
				}
				
				// replacePresents runs before the deletions, so an id listed in both arrays ends
				// up deleted.
				presentDao.replacePresents(getStoreId(), items);
			}

			JSONArray ditems = jsonObject.getJSONArray("ditems");
			if(ditems != null){
				for(int i=0;i<ditems.length();i++){
					// Delete ids must be ints; a non-numeric entry throws after replacePresents
					// has already run, leaving that page partly applied.
					int itemId = ditems.getInt(i);
					presentDao.deletePresent(getStoreId(), itemId);
				}
			}
			
			
		} catch (JSONException e) {
			System.out.println("同步礼品返回数据错误！");
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}
	
	
}
