/*
 * Keeps special-area rows in the xxarea table, using the database handle for each store id,
 * through one lazily created shared instance. AreaTable converts between rows and AreaBean.
 * syncAreas and updateAreaBean upsert by area_id, first updating and then inserting when nothing
 * matched. Batch methods report failure with false after their transaction is rolled back.
 */
package com.obnovia.lib.xxcnt.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnovia.lib.utils.LogUtil;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.database.AreaTable;
import com.obnovia.lib.xxcnt.model.AreaBean;

import java.util.ArrayList;
import java.util.List;

/** 专区 */
public class AreaDao extends BaseDao {
	public static final String logTag = "AreaDao";
	private static AreaDao instance = null;
	
	public AreaDao() {
		super("xxarea");
	}
	
	public static AreaDao getInstance() {
		if (instance == null) {
			instance = new AreaDao();
		}
		return instance;
	}

	/**
	 * 查询专区 
	 * @param storeId
	 * @return
	 */
	public List<AreaBean> getAreas(String storeId) {
		List<AreaBean> list = new ArrayList<AreaBean>();
		int maxCount = StorePrefs2.getInstance().getZhuanquNum();		// 专区最大个数
		SQLiteDatabase db = getReadableDb(storeId);
		// There is no ORDER BY, so which rows survive the cap depends on the database's row order.
		String sql = "select * from xxarea where area_state = 0 and store_id = ?";
		Cursor cursor = db.rawQuery(sql, new String[] { storeId });
		if (cursor != null ) {
			while (cursor.moveToNext()) {
				// The cap is checked before each row is read; with getZhuanquNum 3 and five
				// matching rows, three are returned.
				if( list.size() >= maxCount ) 
					break;
				AreaBean bean = AreaTable.fromCursor(cursor);
				list.add(bean);
			}
			cursor.close();
		}
		
		return list;
	}

	/** 同步所有的专区数据 */
	public boolean syncAreas(String storeId, List<AreaBean> bkList) {
		SQLiteDatabase db = getWritableDb(storeId);
		boolean success = true;
		try {
			db.beginTransaction();
			for( AreaBean areaBean: bkList ) {
				ContentValues values = AreaTable.toValues(areaBean);
				int updateCount = db.update("xxarea", values, "area_id=?", new String[] { String.valueOf(areaBean.areaId) });
				if( updateCount < 1) {
					// 表示并没有更新到数据，则执行插入操作
					long id = db.insert("xxarea", null, values);
					// insert returns -1 on failure. Ending the transaction without marking it
					// successful rolls back every upsert already made in this batch before
					// returning false.
					if( id < 0 ) {
						db.endTransaction();
						success = false;
						LogUtil.errorTagged(logTag, "syncAllZhuanqu return " + id);
						return success;
					}
				}
			}
			
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			db.endTransaction();
			e.printStackTrace();
			success = false;
		}
		
		return success;
	}
	
	/** 删除记录 */
	public void deleteArea(String storeId, String areaId) {
		SQLiteDatabase db = getWritableDb(storeId);
		try {
			db.delete("xxarea", "area_id=?", new String[] { areaId });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * All deletes share one transaction; any exception rolls them all back and returns false.
	 */
	public boolean deleteAreas(String storeId, ArrayList<String> bkArray) {
		SQLiteDatabase db = getWritableDb(storeId);
		try {
			db.beginTransaction();
			
			for( String id : bkArray ) {
				db.delete("xxarea", "area_id=?", new String[]{ id });
			}
			
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			db.endTransaction();
			e.printStackTrace();
			return false;
		}
		
		return true;
	}

	public void updateAreaBean(String storeId, AreaBean bean) {
		SQLiteDatabase db = getWritableDb(storeId);
		try {
			db.beginTransaction();
			
			ContentValues values = AreaTable.toValues(bean);
			int updateCount = db.update("xxarea", values, "area_id=?", new String[] { String.valueOf(bean.areaId) });
			// Falls back to an insert when no row has this area_id, so a single call both creates
			// and updates.
			if( updateCount < 1 ) {
				long id = db.insert("xxarea", null, values);
				LogUtil.errorTagged(logTag, "updateAreaBean return " + id);
			}
			
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
}
