/*
 * Builds notice requests as JSON strings and sends each through a new NoticeHttpInterface from the
 * static createCenter. Both context and handler are static, so constructing any instance replaces
 * them for all instances. Each request uses the handler passed to its method.
 */
package com.obnovia.lib.xxcnt.service;

import android.content.Context;
import android.os.Handler;

import com.obnovia.lib.xxcnt.model.Notice;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NoticeCenterService {
	
	public static final String serviceName = "NoticeCenterService";
	public static Context context; 
	public static Handler handler = null;
	
	public NoticeCenterService(Context context, Handler handler) {
		super();
		NoticeCenterService.context = context;
		NoticeCenterService.handler = handler;
	}
	
	/**
	 * This constructor leaves the static handler as a previous constructor call set it.
	 */
	public NoticeCenterService(Context context) {
		super();
		NoticeCenterService.context = context;
	}

	public static com.obnovia.lib.xxcnt.api.NoticeHttpInterface createCenter(String uid, Handler handler, int flags){
		return new com.obnovia.lib.xxcnt.api.NoticeHttpInterface(context, handler, flags, uid);
	}
	
	/**
	 * Sync sends no handler and flag 0.
	 */
	public void sendRequest(String storeId,String version){
	    com.obnovia.lib.xxcnt.api.NoticeHttpInterface center = createCenter(storeId,null,0);
		center.requestSyncData(version);
	}

	public void addNotice(String uid, Notice bean, Handler handler, int flags) {
		JSONObject bById = new JSONObject();
		try {
			// A JSONException only logs its trace, so the body may lack the fields after the one
			// that failed.
			bById.put("notice_type",bean.noticeType);
			bById.put("content", bean.content);
			bById.put("voiceurl", bean.voiceUrl);
			bById.put("voicelong", bean.voiceLength);
			bById.put("title", bean.title);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		com.obnovia.lib.xxcnt.api.NoticeHttpInterface center = createCenter(uid,handler,flags);
		center.requestAddNotice(bById.toString());
	}
	
	/**
	 * Unlike addNotice, the flag sent is always 0; notice_id selects the notice to update.
	 */
	public void updateNotice(String uid,Notice bean,Handler handler){
		JSONObject bById = new JSONObject();
		try {
			bById.put("notice_id",bean.noticeId);
			bById.put("notice_type",bean.noticeType);
			bById.put("content", bean.content);
			bById.put("voiceurl", bean.voiceUrl);
			bById.put("voicelong", bean.voiceLength);
			bById.put("title", bean.title);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		com.obnovia.lib.xxcnt.api.NoticeHttpInterface center = createCenter(uid,handler,0);
		center.requestUpdateNotice(bById.toString());
	}

	public void deleteNotices(String uid, List<Notice> seleL,Handler handler,int flags) {

		String nid = "";
		// Joins notice ids with commas and none after the last: ids 4, 7 and 9 become 4,7,9. An
		// empty list yields an empty string, which is still sent.
		for(int index = 0;index<seleL.size();index++){
			if(index < seleL.size()-1){
				nid += String.valueOf(seleL.get(index).noticeId) + ",";
			}else if(index == seleL.size()-1){
				nid += String.valueOf(seleL.get(index).noticeId);
			}
		}
		
		com.obnovia.lib.xxcnt.api.NoticeHttpInterface center = createCenter(uid,handler,flags);
		center.requestDeleteNotice(nid);
	}

}
