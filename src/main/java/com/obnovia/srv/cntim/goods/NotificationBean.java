/*
 * Store notice carried as JSON with three integer and three string fields. The string constructor
 * reads the keys that toString writes, so one bean's output parses back into the same values.
 */
package com.obnovia.srv.cntim.goods;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationBean {
	/**
	 * Integers default to 0 and strings to empty, which is what a missing or JSON null key leaves
	 * in place.
	 */
	private int notification = 0;
	private int noticeId = 0;
	private int storeId = 0;
	private String storeName = "";
	private String content = "";
	private String title = "";
	
	public NotificationBean() {
	}
	
	public NotificationBean(String notificationBeanStr) {
		parseJson(notificationBeanStr);
	}
	
	private void parseJson(String notificationBeanStr) {
		try {
			// A malformed string, or a non-numeric value for an integer key, throws JSONException,
			// which is printed. Fields read before it keep their values and the rest stay at their
			// defaults; e.g. a store_id of "abc" leaves store_id, store_name, content and title
			// unset.
			JSONObject notificationBeanObj = new JSONObject(notificationBeanStr);
			if (!notificationBeanObj.isNull("notification")) {
				notification = notificationBeanObj.getInt("notification");
			}
			if (!notificationBeanObj.isNull("notice_id")) {
				noticeId = notificationBeanObj.getInt("notice_id");
			}
			if (!notificationBeanObj.isNull("store_id")) {
				storeId = notificationBeanObj.getInt("store_id");
			}
			if (!notificationBeanObj.isNull("store_name")) {
				storeName = notificationBeanObj.getString("store_name");
			}
			if (!notificationBeanObj.isNull("content")) {
				content = notificationBeanObj.getString("content");
			}
			if (!notificationBeanObj.isNull("title")) {
				title = notificationBeanObj.getString("title");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public String toString() {
		JSONObject notificationBeanObj = new JSONObject();
		try {
			// All six keys are written even when empty or zero; only a null string set through a
			// setter drops its key, since put with a null value removes it.
			notificationBeanObj.put("notification", notification);
			notificationBeanObj.put("notice_id", noticeId);
			notificationBeanObj.put("store_id", storeId);
			notificationBeanObj.put("store_name", storeName);
			notificationBeanObj.put("content", content);
			notificationBeanObj.put("title", title);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return notificationBeanObj.toString();
	}
	
	
	
	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getNotification() {
		return notification;
	}
	public void setNotification(int notification) {
		this.notification = notification;
	}
	public int getNoticeId() {
		return noticeId;
	}
	public void setNoticeId(int noticeId) {
		this.noticeId = noticeId;
	}
	public int getStoreId() {
		return storeId;
	}
	public void setStoreId(int storeId) {
		this.storeId = storeId;
	}
	public String getStoreName() {
		return storeName;
	}
	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
