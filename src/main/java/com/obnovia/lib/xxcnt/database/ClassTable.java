/*
 * Stores OrderBean objects in the xxclass table. Each row holds gc_mb_id, two parent ids, a sort
 * value, a delete flag, gc_name, gc_id and store_id. toValues maps bean fields to column names,
 * and fromCursor reads the current row back by positions 1 to 8 in COLUMN_NAMES order, skipping
 * _ID at 0.
 */
package com.obnovia.lib.xxcnt.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

/**
 * xxclass 表：列名、建表语句，以及与实体之间的转换
 * 
 */
public final class ClassTable implements BaseColumns {

	public static ContentValues toValues(com.obnovia.lib.xxcnt.model.OrderBean orderBean) {
		ContentValues values = new ContentValues();
		values.put(GC_MB_ID, orderBean.gcMbId);
		values.put(GC_MB_PARENT_ID, orderBean.gcMbParentId);
		values.put(GC_PARENT_ID, orderBean.gcParentId);
		// The bean's gcSort goes into the column gc_mb_sort.
		values.put(GC_MB_SORT, orderBean.gcSort);
		values.put(IS_DELETE, orderBean.isDelete);
		values.put(GC_NAME, orderBean.gcName);
		values.put(GC_ID, orderBean.gcId);
		values.put(STORE_ID, orderBean.storeId);
		return values;
	}

	public static com.obnovia.lib.xxcnt.model.OrderBean fromCursor(Cursor cursor) {
		com.obnovia.lib.xxcnt.model.OrderBean orderBean = new com.obnovia.lib.xxcnt.model.OrderBean();
		orderBean.gcMbId = cursor.getInt(1);
		orderBean.gcMbParentId = cursor.getInt(2);
		orderBean.gcParentId = cursor.getInt(3);
		orderBean.gcSort = cursor.getInt(4);
		orderBean.isDelete = cursor.getInt(5);
		// gc_name at index 6 is the only text column, so it alone is read with getString.
		orderBean.gcName = cursor.getString(6);
		orderBean.gcId = cursor.getInt(7);
		orderBean.storeId = cursor.getInt(8);
		return orderBean;
	}

	public static final String TABLE_NAME = "ClassTable";
	public static final String TABLE = "xxclass";
	public static final String GC_MB_ID = "gc_mb_id";
	public static final String GC_MB_PARENT_ID = "gc_mb_parent_id";
	public static final String GC_PARENT_ID = "gc_parent_id";
	public static final String GC_MB_SORT = "gc_mb_sort";
	public static final String IS_DELETE = "isdelete";
	public static final String GC_NAME = "gc_name";
	public static final String GC_ID = "gc_id";
	public static final String STORE_ID = "store_id";
	/**
	 * Eight data columns follow _ID, in the order fromCursor reads them.
	 */
	public static final String CREATE_TABLE_SQL = "create table " + TABLE + " (" + _ID + " integer not null primary key autoincrement, " + GC_MB_ID + " integer, " + GC_MB_PARENT_ID + " integer, " + GC_PARENT_ID + " integer, " + GC_MB_SORT + " integer, " + IS_DELETE + " integer, " + GC_NAME + " text, " + GC_ID + " integer, " + STORE_ID + " integer " + ")";

	public static final String[] COLUMN_NAMES = new String[] { _ID, GC_MB_ID, GC_MB_PARENT_ID, GC_PARENT_ID, GC_MB_SORT, IS_DELETE, GC_NAME, GC_ID, STORE_ID, };

}
