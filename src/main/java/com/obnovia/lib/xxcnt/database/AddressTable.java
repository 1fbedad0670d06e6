/*
 * Converts an AddressBean to and from one row of the address table, whose layout CREATE_TABLE_SQL
 * defines and COLUMN_NAMES lists in the same order. toValues fills every data column except _ID,
 * which the database assigns. fromCursor reads the row back by position, starting at 1 so the _ID
 * column at 0 is skipped.
 */
package com.obnovia.lib.xxcnt.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

/**
 * address 表：列名、建表语句，以及与 AddressBean 之间的转换
 */
public final class AddressTable implements BaseColumns {

    /**
     * member_id is the last column in the schema but is put here after create_time. ContentValues
     * is keyed by name, so the order of put calls does not matter.
     */
    public static ContentValues toValues(com.obnovia.lib.xxcnt.model.AddressBean markBean) {
        ContentValues values = new ContentValues();
        values.put(ADDRESS_ID, markBean.addressId);
        values.put(MEMBER_NAME, markBean.memberName);
        values.put(MEMBER_TEL, markBean.memberTel);
        values.put(ADDRESS, markBean.address);
        values.put(CREATE_TIME, markBean.createTime);
        values.put(MEMBER_ID, markBean.memberId);
        return values;
    }

    /**
     * Positions follow COLUMN_NAMES, not the order in toValues: member_id is index 6 because it is
     * last in the schema. The cursor must already be positioned on a row.
     */
    public static com.obnovia.lib.xxcnt.model.AddressBean fromCursor(Cursor cursor) {
        com.obnovia.lib.xxcnt.model.AddressBean markBean = new com.obnovia.lib.xxcnt.model.AddressBean();
        markBean.addressId = cursor.getInt(1);
        markBean.memberName = cursor.getString(2);
        markBean.memberTel = cursor.getString(3);
        markBean.address = cursor.getString(4);
        markBean.createTime = cursor.getInt(5);
        markBean.memberId = cursor.getInt(6);
        return markBean;
    }


    public static final String TABLE_NAME = "AddressTable";
    public static final String TABLE = "address";
    public static final String ADDRESS_ID = "address_id";
    public static final String MEMBER_ID = "member_id";
    public static final String MEMBER_NAME = "member_name";
    public static final String MEMBER_TEL = "member_tel";
    public static final String ADDRESS = "address";
    public static final String CREATE_TIME = "create_time";
    public static final String IS_SELECT = "is_select";

    public static final String CREATE_TABLE_SQL = "create table " + TABLE + " (" +
            _ID + " integer not null primary key autoincrement, " +
            ADDRESS_ID + " integer, " +
            MEMBER_NAME + " text, " +
            MEMBER_TEL + " text, " +
            ADDRESS + " text, " +
            CREATE_TIME + " integer, " +
            MEMBER_ID + " integer " + ")";

    public static final String[] COLUMN_NAMES = new String[]{
            _ID,
            ADDRESS_ID,
            MEMBER_NAME,
            MEMBER_TEL,
            ADDRESS,
            CREATE_TIME,
            MEMBER_ID,
    };


}
