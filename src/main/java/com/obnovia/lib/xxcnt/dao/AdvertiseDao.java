/*
 * Keeps per-store advertisements in the advertise table, using the database handle for that store
 * id. A replace removes the store's rows and then inserts the new list in a transaction. A read
 * returns at most the configured number of active entries.
 */
package com.obnovia.lib.xxcnt.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.database.AdvertiseTable;
import com.obnovia.lib.xxcnt.model.PresentBean;

import java.util.ArrayList;
import java.util.List;

public class AdvertiseDao extends BaseDao {
	private static final String logTag = "AdvertiseDao";
	private static AdvertiseDao instance = null;

	public AdvertiseDao() {
		super("advertise");
	}

	public static AdvertiseDao getInstance() {
		if (instance == null) {
			instance = new AdvertiseDao();
		}
		return instance;
	}
	
	/** 替换所有广告 */
	public void replaceAdvertises(String storeId, List<PresentBean> list) {
		SQLiteDatabase db = getWritableDb(storeId);
		try {
			db.execSQL("delete from advertise where store_id = ?", new Object[] { storeId });
			db.beginTransaction();
			try {
				for( PresentBean bean : list ) {
					db.insert("advertise", null, AdvertiseTable.toValues(bean));
				}
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
		} catch(Exception e) {
			Log.e(logTag, "更新广告到数据库失败！");
			e.printStackTrace();
		}
	}
	
	public List<PresentBean> getAdvertises(String storeId) {
		int maxCount = StorePrefs2.getInstance().getAdvertiseNum();	// 广告最大个数
		List<PresentBean> list = new ArrayList<PresentBean>();
		SQLiteDatabase db = getReadableDb(storeId);
		Cursor cursor = db.query("advertise", AdvertiseTable.COLUMN_NAMES, "store_id=?",
				new String[] { String.valueOf(storeId) }, null, null, "advertise_id");
		
		if( cursor != null ) {
			while( cursor.moveToNext() ) {
				// The cap from StorePrefs2 counts only kept rows, and rows whose state is not 1
				// are skipped. Example: with max 2 and stored states 0,1,1,1, the second and third
				// rows are returned. A cap of 0 returns an empty list.
				if( list.size() >= maxCount )
					break;
				PresentBean bean = AdvertiseTable.fromCursor(cursor);
				if( bean.state == 1 )
					list.add(bean);
			}
			cursor.close();
		}
		
		return list;
	}
}
