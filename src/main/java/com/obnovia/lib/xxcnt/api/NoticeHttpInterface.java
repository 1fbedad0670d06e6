/*
 * Sends notice sync, update, add and delete requests through StoreRequest with this object as
 * callback, and on a successful reply writes the server's "datas" object into NoticeDao for the
 * current store. Sync is paged: each reply carries a version and a hasmore flag, and onResult asks
 * again with the returned version until hasmore is false. Only then is the version stored under
 * "notice" and the notices-down broadcast sent. A failed sync reply also sends that broadcast, and
 * every reply ends in sendResult.
 */
package com.obnovia.lib.xxcnt.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import com.obnovia.lib.http.BaseHttpTask;
import com.obnovia.lib.http.HttpCallback;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.xxcnt.dao.NoticeDao;
import com.obnovia.lib.xxcnt.dao.VersionDao;
import com.obnovia.lib.xxcnt.data.NoticeManager;
import com.obnovia.lib.xxcnt.model.Notice;
import com.obnovia.srv.cntim.prefs.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends notice requests and applies their results to NoticeDao for the store given by getStoreId().
 * onResult matches responses by reference (==), so each request must be built with the same
 * constant it is compared against.
 */
public class NoticeHttpInterface extends BaseHttpTask implements
		HttpCallback {
	public static final String TAG = "NoticeHttpInterface";
	
	public NoticeHttpInterface(Context context,
			Handler callback2Handler, int what, String url) {
		super(context, callback2Handler, what, url);
	}
	
	/**
	 * Read once when the instance is built, so a later user change is not seen by this object; it
	 * only prefixes the url strings built below.
	 */
	public int sessionId = PreferenceStore.getInstance().getUserId();
	private final static String REQUEST_SYNC_NOTICE = "act=notice&op=syncdata";
	public void requestSyncData(String version){
		try {
			System.out.println("notice开始发送"+version);
			// The url string joins user id, store id and op, e.g. user 12 and store "7" give
			// "127act=notice&op=syncdata".
			String url = sessionId+getStoreId()+REQUEST_SYNC_NOTICE;
			// Passing REQUEST_SYNC_NOTICE itself as the key is what routes the reply into the
			// paging branch of onResult.
			StoreRequest request = new StoreRequest(REQUEST_SYNC_NOTICE, this, null, getStoreId(), false, url);
			request.addParam("version", version);
			request.start();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private final static String UPDATE_NOTICE = "act=notice&op=update";
	public void requestUpdateNotice(String jsonData){
		// jsonData goes to the server unchanged as the content parameter; unlike the sync request,
		// no url string is passed.
		StoreRequest request = new StoreRequest(UPDATE_NOTICE, this, null, getStoreId(), false, null);
		request.addParam("content", jsonData);
		request.start();
	}
	
	private final static String ADD_NOTICE = "act=notice&op=addnotice";
	public void requestAddNotice(String jsonData){
		StoreRequest request = new StoreRequest(ADD_NOTICE, this, null, getStoreId(), false, null);
		request.addParam("content", jsonData);
		request.start();
	}
	
	private final static String DELETE_NOTICE = "act=notice&op=delete";
	public void requestDeleteNotice(String jsonData){
		StoreRequest request = new StoreRequest(DELETE_NOTICE, this, null, getStoreId(), false, null);
		request.addParam("content", jsonData);
		request.start();
	}
	

	@Override
	public void onResult(String key, Object tag, HttpResponse2 httpResponse) {
		// The bundle stays empty; sendResult receives it together with the raw response.
		Bundle bundle = new Bundle();
		boolean success = false;
		
		try {
			if (httpResponse.isSuccess()) {
				JSONObject allDataJson = httpResponse.getJson();
				// A missing or non-object "datas" throws JSONException here, skipping every branch
				// below and leaving success false.
				JSONObject dataJson = allDataJson.getJSONObject("datas");
				System.out.println("notice数据来了"+allDataJson.toString());
				
				if(REQUEST_SYNC_NOTICE == key){
					// saveSyncedNotices returns true once both DAO calls return; a JSON error is
					// thrown instead and lands in the catch below.
					if(saveSyncedNotices(dataJson)){
						String version = allDataJson.getString("version");
						boolean hasMore = allDataJson.getBoolean("hasmore");
						// 更新版本号
						if(hasMore){
							// Each page triggers the next request with the version the server just
							// returned, and the stored version is not updated between pages.
							requestSyncData(version);
						}else{
							// Only the last page saves the version, read again from the response.
							VersionDao.getInstance().saveVersion(getStoreId(), "notice", allDataJson.getString("version"));
							NoticeManager.getInstance().sendDownNoticeBroadcast();
						}
					}else{
						Log.v(TAG, "操作数据库失败");
					}
				}else if(UPDATE_NOTICE == key){
					if(!updateNotice(dataJson)){
						Log.v(TAG, "操作数据库失败");
					}
				}else if(ADD_NOTICE == key){
					if(!addNotice(dataJson)){
						Log.v(TAG, "操作数据库失败");
					}
				}else if(DELETE_NOTICE == key){
					if(!deleteNotice(dataJson)){
						Log.v(TAG, "操作数据库失败");
					}
				}
				// Set even when a helper logged a database failure, so only an unsuccessful
				// response or an exception counts as failure below.
				success = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only the sync key gets a broadcast on failure; update, add and delete failures reach the
		// caller solely through sendResult.
		if(!success){
			if(REQUEST_SYNC_NOTICE == key){
				NoticeManager.getInstance().sendDownNoticeBroadcast();
			}
		}
		sendResult(bundle, httpResponse);
	}
	
	/**
	 * 保存同步到的公告
	 * @throws JSONException 
	 */
	private boolean saveSyncedNotices(JSONObject orderJson) throws JSONException{
		// Deletions run before the changed items are saved, so an id listed in both ditems and
		// citems is removed first and then saved again. Both arrays must be present; empty ones
		// give a zero-length delete and an empty save.
		NoticeDao noticeDao = NoticeDao.getInstance();
		
		// 删除数据
		JSONArray ditems = orderJson.getJSONArray("ditems");
		String[] deleteItems = new String[ditems.length()];
		for(int i=0;i<ditems.length();i++){
			deleteItems[i] = ditems.getString(i);
		}
		noticeDao.deleteNotices(getStoreId(), deleteItems);
		
		// 更新数据
		List<Notice> notices = new ArrayList<Notice>();
		JSONArray citems = orderJson.getJSONArray("citems");
		for(int i=0;i<citems.length();i++){
			JSONObject itemObj = citems.getJSONObject(i);
			Notice item = new Notice(itemObj);
			notices.add(item);
		}
		noticeDao.saveNotices(getStoreId(), notices);
		
		return true;
	}
	
	/**
	 * 删除公告
	 * @throws JSONException 
	 */
	private boolean deleteNotice(JSONObject obaj) throws JSONException{
		// Delete replies carry citems as one comma-separated string: "3,8" splits into {"3","8"},
		// and an empty string gives a single empty id.
		String noticeIds = obaj.getString("citems");
		String[] items = noticeIds.split(",");
		NoticeDao noticeDao = NoticeDao.getInstance();
		noticeDao.deleteNotices(getStoreId(), items);
		
		return true;
	}
	
	private boolean addNotice(JSONObject noticeJson) throws JSONException{
		NoticeDao noticeDao = NoticeDao.getInstance();
		List<Notice> items = new ArrayList<>();
		// The whole datas object is parsed as one Notice and inserted as a one-item list.
		Notice notice = new Notice(noticeJson);
		items.add(notice);
		noticeDao.insertNotices(getStoreId(), items);
		return true;
	}
	
	private boolean updateNotice(JSONObject noticeJson) throws JSONException{
		NoticeDao noticeDao = NoticeDao.getInstance();
		
		// The whole datas object is parsed as one Notice; the record that changes depends on the
		// fields Notice reads from it.
		Notice notice = new Notice(noticeJson);
		noticeDao.updateNotice(getStoreId(), notice);
		
		return true;
	}

}
