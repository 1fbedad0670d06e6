/*
 * Stores and reads shop types in the storetype table of the database chosen by mid, through one
 * shared, lazily created instance. Saves are upserts keyed by store_type_id, using one
 * ContentValues from StoreTypeContract for both the update and the fallback insert. Reads return
 * the current channel's types from StorePrefs2 in sort order.
 */
package com.obnovia.lib.xxcnt.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.database.StoreTypeContract;
import com.obnovia.lib.xxcnt.model.StoreTypeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 店铺类型表数据库操作
 * 
 * @ClassName: StoretypeDao
 *
 */
public class StoretypeDao extends BaseDao {

	private static final String TAG = "StoretypeDao";

	public StoretypeDao() {
		super("storetype");
	}

	private static StoretypeDao instance = null;

	public static StoretypeDao getInstance() {
		if (instance == null)
			instance = new StoretypeDao();
		return instance;
	}

	/**
	 * 保存店铺类型
	 */
	public void saveStoreTypes(String mid, List<StoreTypeBean> storeTypes) {
		// Runs every upsert in one transaction. On any exception the whole batch is rolled back
		// and the error is rethrown wrapped in a RuntimeException.
		SQLiteDatabase db = getWritableDb(mid);
		try {
			db.beginTransaction();

			for (StoreTypeBean storeType : storeTypes) {
				ContentValues values = StoreTypeContract.toContentValues(storeType);
				int affectedRow = db.update("storetype", values,
						"store_type_id=?", new String[] { String.valueOf(storeType.storeTypeId) });
				if (affectedRow == 0) {
					db.insert("storetype", null, values);
				}
			}
			// Skipped on any exception, so the whole list is rolled back. The error is passed
			// on to the caller.
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 获取店铺类型
	 */
	public List<StoreTypeBean> getStoreTypes(String mid) {
		List<StoreTypeBean> storeTypes = new ArrayList<StoreTypeBean>();
		SQLiteDatabase db = getReadableDb(mid);
		// Results come back ordered by the sort column, smallest first.
		String sort = "sort asc";
		Cursor cursor = db.query("storetype", StoreTypeContract.COLUMNS,
				"channel_id=?",
				new String[] { String.valueOf(StorePrefs2.getInstance().getChannelId())
		}, null, null, sort);
		if (cursor != null) {
			while (cursor.moveToNext()) {
				storeTypes.add(StoreTypeContract.fromCursor(cursor));
			}
			cursor.close();
		}
		return storeTypes;
	}

	/**
	 * 删除店铺类型
	 */
	public void deleteStoreTypes(String mid, String[] storeTypeIds) {
		// Deletes all ids in one transaction. A failure rolls back every delete and is rethrown as
		// a RuntimeException.
		SQLiteDatabase db = getWritableDb(mid);
		try {
			db.beginTransaction();

			for (int i = 0; i < storeTypeIds.length; i++) {
				db.delete("storetype", "store_type_id=?",
						new String[] { storeTypeIds[i] });
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 删除店铺类型
	 */
	public void deleteStoreType(String mid, String StoreTypeId) {
		// Single delete outside a transaction, and an id with no row is ignored.
		getWritableDb(mid).delete("storetype", "store_type_id=?",
				new String[] { StoreTypeId });
	}
}
