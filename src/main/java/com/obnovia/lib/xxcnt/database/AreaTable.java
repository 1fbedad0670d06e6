/*
 * Converts AreaBean to and from a row of the xxarea table. toValues writes all twelve data columns
 * by name. fromCursor reads the current row by positions 1 to 12, matching COLUMN_NAMES and the
 * schema, and leaves _ID at 0 out of the bean. sort and top are declared double and drop_sort
 * integer, and the getters in fromCursor follow those declared types.
 */
package com.obnovia.lib.xxcnt.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

/**
 * xxarea 表：列名、建表语句，以及与 AreaBean 之间的转换
 * 
 */
public final class AreaTable implements BaseColumns {

	public static ContentValues toValues(com.obnovia.lib.xxcnt.model.AreaBean areaBean) {
		ContentValues values = new ContentValues();
		values.put(AREA_ID, areaBean.areaId);
		values.put(AREA_NAME, areaBean.areaName);
		values.put(AREA_FIGURE, areaBean.areaFigure);
		values.put(AREA_LABEL, areaBean.areaLabel);
		values.put(AREA_STATE, areaBean.areaState);
		values.put(BROWSE_VOL, areaBean.browseVol);
		values.put(AREA_ADD_TIME, areaBean.areaAddTime);
		values.put(AREA_EDIT_TIME, areaBean.areaEditTime);
		values.put(SORT, areaBean.sort);
		values.put(TOP, areaBean.top);
		// The bean field drop is stored under the column drop_sort.
		values.put(DROP_SORT,areaBean.drop);
		values.put(STORE_ID, areaBean.storeId);
		return values;
	}

	public static com.obnovia.lib.xxcnt.model.AreaBean fromCursor(Cursor cursor) {
		com.obnovia.lib.xxcnt.model.AreaBean areaBean = new com.obnovia.lib.xxcnt.model.AreaBean();
		areaBean.areaId = cursor.getInt(1);
		areaBean.areaName = cursor.getString(2);
		areaBean.areaFigure = cursor.getString(3);
		areaBean.areaLabel = cursor.getString(4);
		areaBean.areaState = cursor.getInt(5);
		areaBean.browseVol = cursor.getInt(6);
		areaBean.areaAddTime = cursor.getInt(7);
		areaBean.areaEditTime = cursor.getInt(8);
		// Indexes 9 and 10 are sort and top, the two columns declared double, so they are read
		// with getDouble; getInt would drop any fractional part.
		areaBean.sort = cursor.getDouble(9);
		areaBean.top = cursor.getDouble(10);
		areaBean.drop = cursor.getInt(11);
		areaBean.storeId = cursor.getInt(12);
		return areaBean;
	}

	public static final String TABLE_NAME = "AreaTable";
	public static final String TABLE = "xxarea";
	public static final String AREA_ID = "area_id";
	public static final String AREA_NAME = "area_name";
	public static final String AREA_FIGURE = "area_figure";
	public static final String AREA_LABEL = "area_label";
	public static final String AREA_STATE = "area_state";
	public static final String BROWSE_VOL = "browse_vol";
	public static final String AREA_ADD_TIME = "area_addtime";
	public static final String AREA_EDIT_TIME = "area_edittime";
	public static final String SORT = "sort";
	public static final String TOP = "top";
	public static final String DROP_SORT = "drop_sort";
	public static final String STORE_ID = "store_id";
	/**
	 * This column order fixes the positions fromCursor uses. For example, _ID, area_id, area_name,
	 * area_figure, area_label puts area_label at index 4.
	 */
	public static final String CREATE_TABLE_SQL = "create table " + TABLE + " (" + _ID + " integer not null primary key autoincrement, " + AREA_ID + " integer, " + AREA_NAME + " text, " + AREA_FIGURE + " text, " + AREA_LABEL + " text, " + AREA_STATE + " integer, " + BROWSE_VOL + " integer, " + AREA_ADD_TIME + " integer, " + AREA_EDIT_TIME + " integer, " + SORT + " double, " + TOP + " double, "+ DROP_SORT +" integer, " + STORE_ID + " integer " + ")";

	public static final String[] COLUMN_NAMES = new String[] { _ID, AREA_ID, AREA_NAME, AREA_FIGURE, AREA_LABEL, AREA_STATE, BROWSE_VOL, AREA_ADD_TIME, AREA_EDIT_TIME, SORT, TOP,DROP_SORT, STORE_ID, };

}
