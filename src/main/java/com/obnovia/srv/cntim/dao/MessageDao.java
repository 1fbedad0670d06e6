package com.obnovia.srv.cntim.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnovia.srv.cntim.MessageBean;
import com.obnovia.srv.cntim.contract.ImDatabaseHelper;

public class MessageDao {
	private static final String TAG = "IMMessageDao";	
	private static MessageDao instance = null;
	
	public SQLiteDatabase openDatabase() {
		SQLiteDatabase mDatabase = ImDatabaseHelper.getInstance(null).getDatabase();
		return mDatabase;
	}


	public static MessageDao getInstance() {
		if (instance == null)
			instance = new MessageDao();
		return instance;
	}

	public boolean insertRow(final ContentValues value) {
		boolean ret = false;
		SQLiteDatabase db = openDatabase();
		if (db != null) {
			long n = db.insert("message", "date", value);
			db.close();
			ret = n > -1;
		}
		return ret;
	}
	
	public boolean saveMessage(MessageBean message) {
        ContentValues cv = new ContentValues();
        cv.put("_id", message.getId());
        cv.put("direction", message.getDirection());
        cv.put("jid", message.getJid());
        cv.put("message", message.getMessage());
        cv.put("status", message.getStatus());
        cv.put("msg_type", message.getMsgType());
        cv.put("dialog_type", message.getDialogType());
        cv.put("date", message.getDate());
        cv.put("pid", message.getPid());
        cv.put("external_data", message.getExternalData());
        cv.put("store_id", message.getStoreId());
        cv.put("store_name", message.getStoreName());
        cv.put("sender_name", message.getSenderName());
        cv.put("sender_type", message.getSenderType().name());
        
        if(message.getMsgType() != 0) {
        	cv.put("local_path", message.getLocalPath());
        	cv.put("remote_url", message.getRemoteUrl());
        	cv.put("voice_url", message.getVoiceUrl());
        	cv.put("thumb_url", message.getThumbUrl());
        	cv.put("file_size", message.getFileSize());
        	cv.put("voice_length", message.getVoiceLength());
        	cv.put("voice_local_path", message.getVoiceLocalPath());
        }
        return getInstance().insertRow(cv);
	}
	public boolean updateStatusByPid(String pid, int isSendSucc) {
        boolean ret = false;
        SQLiteDatabase db = openDatabase();
        if(db != null) {
			ContentValues cv = new ContentValues();
			cv.put("status", isSendSucc);
			int n = db.update("message", cv, "pid = ? AND direction = 1", new String[] {pid});
			db.close();
			ret = n > 0;
        }
		return ret;
	}
    public boolean isMessageFromJid(String pid, String jid) {
    	boolean ret = false;
    	if(!pid.isEmpty()) {
    		SQLiteDatabase db = openDatabase();
    		if(db != null) {
    			Cursor c = db.rawQuery("select * from message where pid=?", new String[] {pid});
    			if(c != null) {
    				while(c.moveToNext()) {
    					String sssJid = c.getString(c.getColumnIndex("jid"));
    					if(sssJid.compareToIgnoreCase(jid) == 0) {
    						ret = true;
    					}
    				}
    				c.close();
    			}
    			db.close();
    		}
    	}
    	return ret;
    }
	/**
	 * 更新消息发送状态
	 * @param strId 本地唯一ID
	 * @param strSesssionId 服务器唯一ID
	 * @param isSendSucc 是否发送成功
	 */
	public boolean updateStatusAndPid(String strId, String strSesssionId, int isSendSucc) {
		boolean ret = false;
		SQLiteDatabase db = openDatabase();
		if(db != null) {
			ContentValues cv = new ContentValues();
			cv.put("status", isSendSucc);
			cv.put("pid", strSesssionId);
			int n = db.update("message", cv, "_id = ? AND direction = 1", new String[] {strId});
			db.close();
			ret = n > 0;
		}
		return ret;
	}
    public boolean updateStatusById(String strSesssionId, int isSendSucc) {
    	boolean ret = false;
    	SQLiteDatabase db = openDatabase();
    	if(db != null) {
    		ContentValues cv = new ContentValues();
    		cv.put("status", isSendSucc);
    		int n = db.update("message", cv, "_id = ? AND direction = 1", new String[] {strSesssionId});
    		db.close();
    		ret = n > 0;
    	}
    	return ret;
    }
}
