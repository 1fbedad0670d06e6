/*
 * Holds an in-memory notice list that other code sets and reads, and announces new notice data by
 * broadcasting an intent with a fixed action. getInstance lazily creates a shared instance, but
 * the public constructor also allows separate instances, each with its own list and context.
 */
package com.obnovia.lib.xxcnt.data;

import android.content.Context;
import android.content.Intent;

import com.obnovia.lib.xxcnt.dao.NoticeDao;
import com.obnovia.lib.xxcnt.model.Notice;

import java.util.List;

public class NoticeManager {
	private List<Notice> notices;
	private NoticeDao helper = null;
	private Context context = null;
	
	private static NoticeManager instance;
	
	public NoticeManager() {
		helper = new NoticeDao();
	}
	
    public void setContext(Context context) {
        this.context = context;
    }
	
	public static NoticeManager getInstance() {
		if (instance == null) {
			instance = new NoticeManager();
		}
		return instance;
	}
	
	public List<Notice> getNotices() {
		return notices;
	}
	
	public void setNotices(List<Notice> notices) {
		this.notices = notices;
	}
	
	public List<Notice> loadNotices(String arg){
		if(helper == null){
			helper = NoticeDao.getInstance();
		}
		
		return null;
	}
	
    /**
     * setContext must first be called on this same instance; with no context set, the broadcast
     * call throws a NullPointerException.
     */
    public void sendDownNoticeBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.obnovia.xunxin.cnt.intent.action.DownNoticeData");
        context.sendBroadcast(intent);
    }
	
}
