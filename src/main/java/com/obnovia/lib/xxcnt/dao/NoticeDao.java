/*
 * Stores and reads notices in the notice table of the per-store database that BaseDao's
 * getReadableDb and getWritableDb return. Rows are matched by notice_id or filtered by storeid.
 * Reads turn cursor rows into Notice objects through NoticeColumns.fromCursor. Writes build
 * ContentValues either through NoticeColumns.toContentValues or field by field. saveNotices works
 * as an upsert. Only for rows it has to insert does it apply the stored notice version and, for
 * type 0 notices, start a voice download that NoticeDownloadCallback receives.
 */
package com.obnovia.lib.xxcnt.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnovia.lib.http.FileTransferManager;
import com.obnovia.lib.xxcnt.database.NoticeColumns;
import com.obnovia.lib.xxcnt.model.Notice;
import com.obnovia.srv.cntim.constants.Constants;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 告示数据库操作
 */
public class NoticeDao extends BaseDao {
	private static final String TAG = "NoticeDao";
	/**
	 * Created lazily by getInstance, but the constructor stays public, so callers can still build
	 * other instances.
	 */
	private static NoticeDao INSTANCE = null;
	
	public NoticeDao() {
		// Passes BaseDao the same table name that the queries below name directly.
		super("notice");
	}
	
	public static NoticeDao getInstance(){
		if(INSTANCE == null){
			INSTANCE = new NoticeDao();
		}
		return INSTANCE;
	}
	
	/**
	 * Runs the same query as getNotices and returns the cursor's row count. A null cursor or any
	 * exception gives 0 instead of propagating.
	 */
	public int countNotices(String storeId){
		List<Notice> notices = new ArrayList<>();
		int count = 0;
		try {
			SQLiteDatabase reader = getReadableDb(storeId);
			Cursor cursor = reader.query("notice", NoticeColumns.COLUMNS,
					"storeid=?", new String[] { storeId }, null, null,
					"create_time desc");
			if(cursor == null){
				count = 0;
			} else {
				count = cursor.getCount(); 
				cursor.close();
			}
			
		} catch (Exception e) {
			count = 0;
			e.printStackTrace();
		}
		return count;
	}
	
	/**
	 * 保存拉取的notice信息
	 * @param storeId
	 * @param notices
	 */
	public void insertNotices(String storeId,List<Notice> notices){
		// The writable handle is fetched outside the try, so a failure there reaches the caller.
		SQLiteDatabase db = getWritableDb(storeId);
		ContentValues values = null;
		try{
			// Every insert shares one transaction, so an exception in the loop skips
			// setTransactionSuccessful and the whole batch rolls back. Unlike saveNotices, it does
			// not check for existing notice_id rows.
			db.beginTransaction();
			for(Notice notice:notices){
				values = NoticeColumns.toContentValues(notice);
				db.insert("notice",null,values);
			}
			db.setTransactionSuccessful();
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
		
	}
	
	
	/**
	 * Matches on notice_id alone, with no storeid condition. When no row matches it returns a
	 * blank Notice rather than null, and exceptions reach the caller.
	 */
	public Notice getNotice(String storeId, String noticeId) {
		Notice latestNotice = new Notice();
		SQLiteDatabase reader = getReadableDb(storeId);
		Cursor cursor = reader.query("notice", NoticeColumns.COLUMNS,
				"notice_id=?", new String[] { noticeId }, null, null, null);
		// Only the first row is read if several rows share the notice_id.
		if (cursor != null && cursor.moveToNext()) {
			latestNotice = NoticeColumns.fromCursor(cursor);
		}
		if (cursor != null) {
			cursor.close();
		}

		return latestNotice;
	}

	/**
	 * Returns this store's notices newest first by create_time. On an exception it returns the
	 * notices gathered so far, which may be an empty list.
	 */
	public List<Notice> getNotices(String storeId) {
		List<Notice> notices = new ArrayList<>();
		try {
			SQLiteDatabase reader = getReadableDb(storeId);
			Cursor cursor = reader.query("notice", NoticeColumns.COLUMNS,
					"storeid=?", new String[] { storeId }, null, null,
					"create_time desc");
			if (cursor != null) {
				while (cursor.moveToNext()) {
					notices.add(NoticeColumns.fromCursor(cursor));
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return notices;
	}

	/**
	 * Takes the first row of the create_time-descending query, which is the newest notice. An
	 * empty result leaves the blank Notice above. Unlike getNotices, exceptions reach the caller.
	 */
	public Notice getLatestNotice(String storeId) {
		Notice latestNotice = new Notice();
		SQLiteDatabase reader = getReadableDb(storeId);
		Cursor cursor = reader.query("notice", NoticeColumns.COLUMNS,
				"storeid=?", new String[] { storeId }, null, null,
				"create_time desc");
		if (cursor.moveToNext()) {
			latestNotice = NoticeColumns.fromCursor(cursor);
		}
		cursor.close();

		return latestNotice;
	}
	/**
	 * 修改公告
	 * @param storeId
	 * @param notice
	 */
	public void updateNotice(String storeId,Notice notice){
		try{
			SQLiteDatabase writer = getWritableDb(storeId);
			ContentValues values = new ContentValues();
			values.put("title", notice.title);
			values.put("content", notice.content);
			values.put("voiceurl", notice.voiceUrl);
			values.put("voicelong", notice.voiceLength);
			values.put("voice_automatic", notice.voiceAuto);
			values.put("notice_figure", notice.figure);
			// Rewrites only the title, content, voice and figure columns, so isread and the other
			// columns keep their stored values. An unknown noticeId updates no row and raises no
			// error.
			writer.update("notice", values, "notice_id=?",
					new String[] { String.valueOf(notice.noticeId)});
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Sets isread to "1" and reports whether any row changed. A missing notice and an exception
	 * both give false.
	 */
	public boolean markNoticeRead(String storeId, Notice notice) {
		int affectRows = 0;
		try {
			SQLiteDatabase writer = getWritableDb(storeId);
			ContentValues values = new ContentValues();
			values.put("isread", "1");
			affectRows = writer.update("notice", values, "notice_id=?",
					new String[] { String.valueOf(notice.noticeId)});
		} catch (Exception e) {
			e.printStackTrace();
		}

		return affectRows != 0;
	}
	/**
	 * 保存拉取的notice信息
	 * @param storeId
	 * @param notices
	 */
	public void saveNotices(String storeId,List<Notice> notices){
		SQLiteDatabase db = getWritableDb(storeId);
		VersionDao versionDao = VersionDao.getInstance();
		// Read once before the loop, so every notice inserted in this call is judged against the
		// same version value.
		String version = versionDao.getVersion(storeId, "notice");
		for(Notice notice:notices){
			ContentValues values = new ContentValues();
			values.put("title", notice.title);
			values.put("content", notice.content);
			values.put("voiceurl", notice.voiceUrl);
			values.put("voicelong", notice.voiceLength);
			values.put("voice_automatic", notice.voiceAuto);
			values.put("notice_figure", notice.figure);
			// This is the upsert step. An existing notice_id gets its content fields replaced, and
			// the full notice is inserted only when no row matched.
			int rows = db.update("notice", values, "notice_id=?", new String[] { String.valueOf(notice.noticeId) });
			if(rows == 0){
				// A stored version of 0 or less sets extraFlag to 1 before the insert. For
				// example, version "0" sets it, while version "3" leaves the caller's value.
				if(Integer.valueOf(version)<=0){
					notice.extraFlag = 1;//第一次更新
				}
				db.insert("notice", null, NoticeColumns.toContentValues(notice));
				// Only newly inserted type 0 notices start a transfer and download voiceUrl.
				// Notices that were updated trigger no download.
				if (notice.noticeType==0) {
					FileTransferManager transfer = new FileTransferManager();
					transfer.start(context, Constants.UPLOAD_URL, "xunxin" + File.separator + "voice");
					transfer.downloadFile(notice.voiceUrl, null, new NoticeDownloadCallback(this));
				}
			}
		}
	}
	
	/**
	 * Deletes by notice_id only, without storeid, and ignores any exception.
	 */
	public void deleteNotice(String storeId, String notice_id){
		SQLiteDatabase db = getWritableDb(storeId);
		try{
			db.delete("notice", "notice_id=?", new String[]{notice_id});
		}catch (Exception e){
		}
	}
	
	/**
	 * Each id is deleted by its own statement outside any transaction. An exception stops the
	 * loop, ids already deleted stay deleted, and the exception is ignored.
	 */
	public void deleteNotices(String storeId, String [] notice_ids){
		try{
			SQLiteDatabase db = getWritableDb(storeId);
			for (int i = 0; i < notice_ids.length; i++) {
				db.delete("notice", "notice_id=?",new String[] { notice_ids[i] });
			}
		}catch (Exception e){
		}
	}
}
