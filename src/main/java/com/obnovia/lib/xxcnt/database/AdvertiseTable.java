/*
 * Stores PresentBean objects in the advertise table. toValues turns one bean into named column
 * values for insert or update, and fromCursor rebuilds a bean from the current row by position.
 * Positions 1 to 6 follow COLUMN_NAMES; index 0 is the autoincrement _ID, which the bean does not
 * hold.
 */
package com.obnovia.lib.xxcnt.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.obnovia.lib.xxcnt.model.PresentBean;

/**
 * advertise 表：列名、建表语句，以及与实体之间的转换
 * 
 */
public final class AdvertiseTable implements BaseColumns {

	public static ContentValues toValues(PresentBean advertiseBean) {
		ContentValues values = new ContentValues();
		values.put(ADVERTISE_ID, advertiseBean.advertiseId);
		values.put(ADVERTISE_NAME, advertiseBean.advertiseName);
		values.put(ADVERTISE_LINK, advertiseBean.advertiseLink);
		// The bean's pageUrl is stored under the column purl.
		values.put(PURL, advertiseBean.pageUrl);
		values.put(STATE, advertiseBean.state);
		values.put(STORE_ID, advertiseBean.storeId);
		return values;
	}

	public static PresentBean fromCursor(Cursor cursor) {
		PresentBean advertiseBean = new PresentBean();
		advertiseBean.advertiseId = cursor.getInt(1);
		advertiseBean.advertiseName = cursor.getString(2);
		advertiseBean.advertiseLink = cursor.getString(3);
		advertiseBean.pageUrl = cursor.getString(4);
		advertiseBean.state = cursor.getInt(5);
		advertiseBean.storeId = cursor.getInt(6);
		return advertiseBean;
	}

	public static final String TABLE_NAME = "AdvertiseTable";
	public static final String TABLE = "advertise";
	public static final String ADVERTISE_ID = "advertise_id";
	public static final String ADVERTISE_NAME = "advertise_name";
	public static final String ADVERTISE_LINK = "advertise_link";
	public static final String PURL = "purl";
	public static final String STATE = "state";
	public static final String STORE_ID = "store_id";
	/**
	 * Six data columns follow _ID, and fromCursor's indexes 1 to 6 depend on this order. A new
	 * column means appending it here and extending COLUMN_NAMES and fromCursor together.
	 */
	public static final String CREATE_TABLE_SQL = "create table " + TABLE + " (" + _ID + " integer not null primary key autoincrement, " + ADVERTISE_ID + " integer, " + ADVERTISE_NAME + " text, " + ADVERTISE_LINK + " text, " + PURL + " text, " + STATE + " integer, " + STORE_ID + " integer " + ")";

	public static final String[] COLUMN_NAMES = new String[] { _ID, ADVERTISE_ID, ADVERTISE_NAME, ADVERTISE_LINK, PURL, STATE, STORE_ID, };

}
