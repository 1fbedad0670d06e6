/*
 * Keeps one row per mid in the xxversion table, where each data type is its own column holding
 * that type's latest version string. saveVersion upserts one column and getVersion reads it back,
 * with "0" meaning no version.
 */
package com.obnovia.lib.xxcnt.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnovia.lib.xxcnt.database.VersionContract;

public class VersionDao extends BaseDao {
	public static final String TAG = "VersionDao";

	public VersionDao() {
		super("xxversion");
	}

	private static VersionDao instance = null;

	public static VersionDao getInstance() {
		if (instance == null)
			instance = new VersionDao();
		return instance;
	}

	/**
	 * 保存某个类型的数据的最新版本号
	 */
	public boolean saveVersion(String mid, String type, String version) {
		boolean ret = false;
		SQLiteDatabase db = null;
		ContentValues values = new ContentValues();
		values.put(type, version);

		Long id = -1L;
		db = getWritableDb(mid);
		try {
			db.beginTransaction();
			// update returns the matched row count, so 0 means there is no row yet for this mid
			// and an insert with mid added follows. insert returns -1 on failure, which makes the
			// result false.
			id = (long) db.update("xxversion", values, "mid=?", new String[] { mid });
			if (id < 1) {
				values.put("mid", mid);
				id = db.insert("xxversion", null, values);
			}

			db.setTransactionSuccessful();
			db.endTransaction();
			if (id == -1) {
				ret = false;
			} else {
				ret = true;
			}
		} catch (Exception e) {
			Log.e(TAG, "saveVersion failed", e);
			if (db != null && db.inTransaction())
				db.endTransaction();
		}

		return ret;
	}

	/**
	 * 获取某个类型的数据的最新版本号
	 */
	public String getVersion(String mid, String type) {
		SQLiteDatabase db = getReadableDb(mid);
		if (db == null)
			return "0";

		// Falls back to "0" when the database is null, no row exists for mid, or the query throws.
		String ret = "0";
		try {
			Cursor cursor = db.query("xxversion", VersionContract.COLUMNS, "mid=?",
					new String[] { mid }, null, null, null, null);
			if (cursor == null || !cursor.moveToFirst()) {
				ret = "0";
			} else {
				ret = cursor.getString(cursor.getColumnIndex(type));
				cursor.close();
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return ret;
	}
}
