/*
 * Reads and writes the "present" table in the database that getWritableDb and getReadableDb return
 * for a storeId, converting between Present objects and rows through PresentColumns. Rows are
 * matched by present_id, and the two list queries split a store's presents by type: 0 or 2 versus
 * 1 or 3. Write methods catch and log exceptions instead of throwing, so only updatePresentNum
 * reports an outcome to its caller. Lookups return an empty list, a blank Present or an empty name
 * when nothing matches; getOtherPresents lets exceptions reach the caller.
 */
package com.obnovia.lib.xxcnt.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnovia.lib.xxcnt.database.PresentColumns;
import com.obnovia.lib.xxcnt.model.Present;

import java.util.ArrayList;
import java.util.List;

public class PresentDao extends BaseDao {
	private static final String TAG = "PresentDao";
	/**
	 * Shared instance, created on the first getInstance call; the public constructor still allows
	 * separate instances.
	 */
	private static PresentDao instance = null;
	
	public PresentDao() {
		super("present");
	}
	
	public static PresentDao getInstance() {
		if (instance == null) { 
			instance = new PresentDao();
		}
		return instance;
	}
	
	// insert data
	public void insertPresent(String storeId, Present present) {
		// The row id that insert returns is not read, so the catch block only reacts to thrown
		// exceptions.
		SQLiteDatabase db = getWritableDb(storeId);
			try {
				db.insert("present", null, PresentColumns
						.toContentValues(present));
				Log.i(TAG, "插入礼品到数据库成功！");
			} catch (Exception e) {
				Log.i(TAG, "插入礼品到数据库失败！");
				e.printStackTrace();
			}
	}

	/**
	 * Removes every row with this present_id; when none match, delete affects zero rows and the
	 * success message is still logged.
	 */
	public void deletePresent(String storeId, int present_id) {
		SQLiteDatabase db = getWritableDb(storeId);
			try {
				db.delete(
						"present",
						"present_id=?",
						new String[] { String.valueOf(present_id) });
				Log.i(TAG, "删除数据库礼品成功！");
			} catch (Exception e) {
				Log.i(TAG, "删除数据库礼品失败！");
				e.printStackTrace();
			}
	}

	/**
	 * Upserts each present: update by present_id first, and insert only when no row was updated.
	 * Rows missing from the list are left in place. All writes share one transaction, so an
	 * exception keeps none of them.
	 */
	public void replacePresents(String storeId, List<Present> presents) {
		SQLiteDatabase db = getWritableDb(storeId);
			try {
				db.beginTransaction();
				for (Present present : presents) {
					ContentValues cv = PresentColumns.toContentValues(present);
					int count = db.update("present", cv,
							"present_id=?",
							new String[] { String.valueOf(present.presentId) });
					// For example, a present with presentId 7 that is not stored yet makes update
					// return 0, so its values are inserted as a new row.
					if (count == 0) {
						db.insert("present", null, cv);
					}
				}
				db.setTransactionSuccessful();
				Log.i(TAG, "更新礼品到数据库成功！");
			} catch (Exception e) {
				Log.i(TAG, "更新礼品到数据库失败！");
				e.printStackTrace();
			} finally {
				// Calling endTransaction without a prior setTransactionSuccessful rolls back the
				// whole batch.
				db.endTransaction();
			}
	}
	
	/**
	 * Overwrites the stored row with every column from toContentValues; when no row has this
	 * presentId, nothing is changed or inserted.
	 */
	public void updatePresent(String storeId, Present present) {
		SQLiteDatabase db = getWritableDb(storeId);
		try {
			db.update("present",
					PresentColumns.toContentValues(present),
					"present_id=?",
					new String[] { String.valueOf(present.presentId) });
			Log.i(TAG, "更新礼品到数据库成功！");
		} catch (Exception e) {	
			Log.i(TAG, "更新礼品到数据库失败！");
			e.printStackTrace();
		}
	}

	/**
	 * Writes only the num column. It returns true when at least one row changed, and false when no
	 * row has this id or an exception occurs, e.g. presentId 5 with no row gives 0 and then false.
	 */
	public boolean updatePresentNum(String storeId, int presentId, int num) {
		SQLiteDatabase db = getWritableDb(storeId);
		try {
			ContentValues cv = new ContentValues();
			cv.put("num", num);
			long idRow = db.update("present", cv,
					"present_id=?",
					new String[] { String.valueOf(presentId) });
			if (idRow > 0) {
				return true;
			}else{
				return false;
			}
		} catch (Exception e) {	
			Log.e(TAG, "更新礼品到数据库失败！");
			return false;
		}
	}
	
	// query data
	public List<Present> getPresents(String storeId) {
		List<Present> temp = new ArrayList<Present>();
		try {
			SQLiteDatabase db = getReadableDb(storeId);
				// String.valueOf turns a null storeId into the text "null" rather than binding a
				// SQL NULL.
				String[] selectionArgs = {String.valueOf(storeId)};
				// Rows with any type other than 0, 1, 2 or 3 are returned by neither this method
				// nor getOtherPresents.
				String selection = "store_id=? and ( type = 0 or type = 2 )";
				Cursor cursor = db.query("present",
						PresentColumns.COLUMNS_ARRAY, selection, selectionArgs, null,null,null);
				if (cursor == null) {
					return temp;
				}
				while (cursor.moveToNext()) {
					Present present = PresentColumns.fromCursor(cursor);
					temp.add(present);
				}
				cursor.close();
			}catch (Exception e) {
				e.printStackTrace();
			}
		return temp;
	}
	
    // presents of type 1 or 3
    public List<Present> getOtherPresents(String storeId) {
        List<Present> temp = new ArrayList<Present>();
        SQLiteDatabase db = getReadableDb(storeId);
            String[] selectionArgs = {String.valueOf(storeId)};
            String selection = "store_id=? and (type = 1 or type = 3)";
            Cursor cursor = db.query("present",
                    PresentColumns.COLUMNS_ARRAY, selection, selectionArgs, null,null,null,null);
            if (cursor == null) {
                return temp;
            }
            while (cursor.moveToNext()) {
                Present present = PresentColumns.fromCursor(cursor);
                temp.add(present);
            }
            cursor.close();
        return temp;
    }
    
    // query data
 	public Present getPresent(String storeId, int present_id) {
 		SQLiteDatabase db = getReadableDb(storeId);
		Present present = new Present();
		try {
			String selection = "present_id=?";
			String[] selectionArgs = { String.valueOf(present_id) };
			Cursor cursor = db.query("present",
					PresentColumns.COLUMNS_ARRAY, selection, selectionArgs, null,
					null, null);
			if (cursor != null && cursor.moveToNext()) {
				present = PresentColumns.fromCursor(cursor);
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return present;
	}
 	
 	/**
 	 * Reads only the name column of the first row with this present_id, and returns "" when none
 	 * exists or the query fails.
 	 */
 	public String getPresentName(String storeId, int present_id) {
		SQLiteDatabase db = getReadableDb(storeId);
		String name = "";
		try {
			String selection = "present_id=?";
			String[] selectionArgs = { String.valueOf(present_id) };
			Cursor cursor = db.query("present",
					new String[]{"name"}, selection, selectionArgs, null,
					null, null);
			if (cursor != null && cursor.moveToNext()) {
				name = cursor.getString(cursor.getColumnIndex("name"));
			} else {
				name = "";
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return name;
	}
}
