/*
 * Writes and updates rows of the message table directly on the database from ImDatabaseHelper,
 * bypassing IMProvider, so no notifyChange is sent to content observers. saveMessage copies a
 * MessageBean into columns and inserts it through insertRow. The update methods later set the
 * status of outgoing rows (direction 1), found either by local _id or by pid.
 */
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


	/**
	 * Creates the single instance lazily on first call.
	 */
	public static MessageDao getInstance() {
		if (instance == null)
			instance = new MessageDao();
		return instance;
	}

	public boolean insertRow(final ContentValues value) {
		boolean ret = false;
		SQLiteDatabase db = openDatabase();
		if (db != null) {
			// The nullColumnHack date lets an empty ContentValues still insert a row. Success is
			// any row id other than -1.
			long n = db.insert("message", "date", value);
			ret = n > -1;
		}
		return ret;
	}
	
	public boolean saveMessage(MessageBean message) {
        ContentValues cv = new ContentValues();
        cv.put("_id", message.getFromUser());
        cv.put("direction", message.getState());
        cv.put("jid", message.getToUser());
        cv.put("message", message.getMessage());
        cv.put("status", message.getDirection());
        cv.put("msg_type", message.getType());
        cv.put("dialog_type", message.getReadFlag());
        cv.put("date", message.getTimestamp());
        cv.put("pid", message.getMsgId());
        cv.put("external_data", message.getExt1());
        cv.put("store_id", message.getExt2());
        cv.put("store_name", message.getExt3());
        cv.put("sender_name", message.getExt4());
        cv.put("sender_type", message.getRole().name());
        
        // Media columns are written only for a non-zero type, so type 0 rows leave them at their
        // column defaults.
        if(message.getType() != 0) {
        	cv.put("local_path", message.getLocalPath());
        	cv.put("remote_url", message.getRemoteUrl());
        	cv.put("voice_url", message.getRemoteVoiceUrl());
        	cv.put("thumb_url", message.getThumbOrRemoteUrl());
        	cv.put("file_size", message.getFileSize());
        	cv.put("voice_length", message.getVoiceLength());
        	cv.put("voice_local_path", message.getLocalVoicePath());
        }
        // Inserts through the shared instance rather than this one, which reaches the same
        // database.
        return getInstance().insertRow(cv);
	}
	public boolean updateStatusByPid(String pid, int isSendSucc) {
        boolean ret = false;
        SQLiteDatabase db = openDatabase();
        if(db != null) {
			ContentValues cv = new ContentValues();
			cv.put("status", isSendSucc);
			// Only rows with direction 1 are updated, and true means at least one row had this
			// pid.
			int n = db.update("message", cv, "pid = ? AND direction = 1", new String[] {pid});
			ret = n > 0;
        }
		return ret;
	}
    public boolean isMessageFromJid(String pid, String jid) {
    	boolean ret = false;
    	// An empty pid returns false without querying, and a null pid throws.
    	if(!pid.isEmpty()) {
    		SQLiteDatabase db = openDatabase();
    		if(db != null) {
    			Cursor c = db.rawQuery("select * from message where pid=?", new String[] {pid});
    			if(c != null) {
    				// Checks every row with this pid and returns true if any row's jid equals the
    				// given jid, ignoring case.
    				while(c.moveToNext()) {
    					String sssJid = c.getString(c.getColumnIndex("jid"));
    					if(sssJid.compareToIgnoreCase(jid) == 0) {
    						ret = true;
    					}
    				}
    				c.close();
    			}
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
			// Sets the status and stores strSesssionId as pid on the outgoing row whose _id equals
			// strId.
			int n = db.update("message", cv, "_id = ? AND direction = 1", new String[] {strId});
			ret = n > 0;
		}
		return ret;
	}
    /**
     * Works like updateStatusAndPid but leaves pid unchanged. Despite its name, strSesssionId is
     * matched against _id.
     */
    public boolean updateStatusById(String strSesssionId, int isSendSucc) {
    	boolean ret = false;
    	SQLiteDatabase db = openDatabase();
    	if(db != null) {
    		ContentValues cv = new ContentValues();
    		cv.put("status", isSendSucc);
    		int n = db.update("message", cv, "_id = ? AND direction = 1", new String[] {strSesssionId});
    		ret = n > 0;
    	}
    	return ret;
    }
}
