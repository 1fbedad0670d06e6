/*
 * Keeps the phrase table of the per-store database in step with Phrase objects, converting rows
 * through PhraseColumns and matching single rows by phrase_id. The single-row writes catch and log
 * exceptions from the database call. The writable handle is fetched before each try, so failures
 * there reach the caller. replacePhrases swaps the whole table in one transaction. getPhrases
 * reads every row back with no filter or ordering.
 */
package com.obnovia.lib.xxcnt.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnovia.lib.xxcnt.database.PhraseColumns;
import com.obnovia.lib.xxcnt.model.Phrase;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用短语数据库操作
 */
public class PhraseDao extends BaseDao {
	private static final String TAG = "PhraseDao";
	
	private static PhraseDao INSTANCE = null;
	
	public PhraseDao() {
		super("phrase");
	}
	
	public static PhraseDao getInstance(){
		if(INSTANCE == null){
			INSTANCE = new PhraseDao();
		}
		return INSTANCE;
	}
	/**
	 * 插入短语
	 * @param storeId
	 * @param phrase
	 */
	public void insertPhrase(String storeId,Phrase phrase){
		SQLiteDatabase db = getWritableDb(storeId);
		try{
			db.insert("phrase", null, PhraseColumns.toContentValues(phrase));
			Log.i(TAG,"插入短语信息到数据库成功！");
		}catch (Exception e){
			Log.i(TAG,"插入短语信息到数据库失败！");
			e.printStackTrace();
		}
	}
	
	/**
	 * 更新短语信息
	 * @param storeId
	 * @param phrase
	 */
	public void updatePhrase(String storeId,Phrase phrase){
		SQLiteDatabase db = getWritableDb(storeId);
		try{
			// The row is chosen by the phrase's own phraseId. If no stored row has that id,
			// nothing changes and the success message is still logged.
			db.update("phrase",PhraseColumns.toContentValues(phrase), "phrase_id=?", new String[]{String.valueOf(phrase.phraseId)});
			Log.i(TAG,"更新短语信息到数据库成功！");
		}catch (Exception e){
			Log.i(TAG,"更新短语信息到数据库失败！");
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 删除数据库短语操作
	 * @param storeId
	 * @param phraseId
	 */
	public void deletePhrase(String storeId,int phraseId){
		SQLiteDatabase db = getWritableDb(storeId);
		try {
			db.delete("phrase", "phrase_id=?", new String[]{String.valueOf(phraseId)});
			Log.i(TAG,"删除数据库短语成功！");
		} catch (Exception e) {
			Log.i(TAG,"删除数据库短语失败！");
			e.printStackTrace();
		}
	}
	
	/**
	 * 更新短语数据库操作
	 * @param storeId
	 * @param phrases
	 */
	public void replacePhrases(String storeId,List<Phrase> phrases){
		SQLiteDatabase db = getWritableDb(storeId);
		try {
			// The delete-all and the reinserts share one transaction. A failure before
			// setTransactionSuccessful restores the previous phrases instead of leaving the table
			// empty. For example, an exception on the third insert rolls back both the delete and
			// the first two inserts.
			db.beginTransaction();
			try {
				db.delete("phrase", null, null);
				for(Phrase phrase:phrases){
					db.insert("phrase", null, PhraseColumns.toContentValues(phrase));
				}
				db.setTransactionSuccessful();
			} finally {
				// The inner finally ends the transaction before the outer catch runs, so the
				// handle is not left inside an open transaction.
				db.endTransaction();
			}
			Log.i(TAG,"更新短语到数据库成功！");
		} catch (Exception e) {
			Log.i(TAG,"更新短语到数据库失败！");
			e.printStackTrace();
		}
	}
	
	/**
	 * Returns every phrase in the order the database yields them. An empty table gives an empty
	 * list, and query exceptions reach the caller.
	 */
	public List<Phrase> getPhrases(String storeId){
		List<Phrase> userPhrases = new ArrayList<>();
		SQLiteDatabase reader = getReadableDb(storeId);
		Cursor cursor = reader.query("phrase", PhraseColumns.COLUMNS,
				null,null, null, null, null);
		if(cursor != null){
			while(cursor.moveToNext()){
				userPhrases.add(PhraseColumns.fromCursor(cursor));
			}
			cursor.close();
		}
		return userPhrases;
	}
}
