/*
 * Maps Coupon objects to and from rows of the member coupons table. CREATE_TABLE defines 18
 * columns and COLUMNS names them in the same order; toContentValues builds the values written for
 * a Coupon, and fromCursor rebuilds one from a row. fromCursor reads by position, so the cursor
 * must be laid out like COLUMNS.
 */
package com.obnovia.lib.xxcnt.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.obnovia.lib.xxcnt.model.Coupon;

/**
 * Used to define the columns in the DataBase.
 * 
 */
public class MemberCouponsColumns implements BaseColumns {
    public static final String TABLE_LABEL = "MemberCouponsTable";// 本地显示标签
    public static final String TABLE_NAME = "membercoupons";
    /**
     * Holds Coupon.id, the coupon's own id. It is separate from _ID, which SQLite assigns locally
     * and toContentValues never writes.
     */
    public static final String MEMBERCOUPONS_ID = "membercoupons_id";
    public static final String STORE_ID = "store_id";
    public static final String MEMBER_ID = "member_id";
    public static final String COUPONS_ID = "coupons_id";

    public static final String COUPONS_NAME = "coupons_name";
    public static final String COUPONS_MONEY = "coupons_money";
    public static final String LIMIT_TIME = "limit_time";
    public static final String LIMIT_MONEY = "limit_money";

    public static final String CREATE_TIME = "create_time";
    public static final String END_TIME = "end_time";
    public static final String REMARK = "remark";
    public static final String STATE = "state";

    public static final String BINDORDER = "bindorder";
    public static final String STORE_HEAD = "store_head";
    public static final String STORE_NAME = "store_name";
    public static final String LIMIT_SALES = "limit_sales";
    public static final String LIMIT_CLASS = "limit_class";

    /**
     * SQLite type names are case-insensitive, so the Integer and integer columns share integer
     * affinity. Under that affinity, text in REMARK that reads as a whole number is stored as an
     * integer and other text stays text, while fromCursor reads REMARK with getString.
     */
    public static final String CREATE_TABLE = "create table " + TABLE_NAME + " ( " + _ID + " integer not null primary key autoincrement ,"
            + MEMBERCOUPONS_ID + " integer, "
            + STORE_ID + " integer, "
            + MEMBER_ID + " integer, "
            + COUPONS_ID + " integer, "

            + COUPONS_NAME + " text, "
            + COUPONS_MONEY + " integer, "
            + LIMIT_TIME + " Integer, "
            + LIMIT_MONEY + " Integer, "

            + CREATE_TIME + " integer, "
            + END_TIME + " Integer, "
            + REMARK + " Integer, "
            + STATE + " Integer, "

            + BINDORDER + " Integer, "
            + STORE_HEAD + " text, "
            + STORE_NAME + " text, "
            + LIMIT_SALES + " Integer, "
            + LIMIT_CLASS + " text "
            + ")";

    /**
     * Keeps CREATE_TABLE's order, so a position here is the index fromCursor reads: 1 is
     * MEMBERCOUPONS_ID, 11 is REMARK and 17 is LIMIT_CLASS.
     */
    public static final String[] COLUMNS = {
            _ID,
            MEMBERCOUPONS_ID,
            STORE_ID,
            MEMBER_ID,
            COUPONS_ID,

            COUPONS_NAME,
            COUPONS_MONEY,
            LIMIT_TIME,
            LIMIT_MONEY,
            CREATE_TIME,
            END_TIME,

            REMARK,
            STATE,
            BINDORDER,
            STORE_HEAD,
            STORE_NAME,
            LIMIT_SALES,
            LIMIT_CLASS
    };

    /**
     * Convert Coupon -> ContentValues
     */
    public static ContentValues toContentValues(Coupon coupon) {
        // Writes every column except _ID, so the map can fill a whole row.
        ContentValues values = new ContentValues();
        values.put(MEMBERCOUPONS_ID, coupon.id);
        values.put(STORE_ID, coupon.storeId);
        values.put(MEMBER_ID, coupon.memberId);
        values.put(COUPONS_ID, coupon.couponsId);
        values.put(COUPONS_NAME, coupon.couponsName);
        values.put(COUPONS_MONEY, coupon.couponsMoney);
        values.put(LIMIT_TIME, coupon.limitTime);
        values.put(LIMIT_MONEY, coupon.limitMoney);
        values.put(CREATE_TIME, coupon.createTime);
        values.put(END_TIME, coupon.endTime);
        values.put(REMARK, coupon.remark);
        values.put(STATE, coupon.state);
        values.put(BINDORDER, coupon.bindOrder);
        values.put(STORE_HEAD, coupon.storeHead);
        values.put(STORE_NAME, coupon.storeName);
        values.put(LIMIT_SALES, coupon.limitSales);
        values.put(LIMIT_CLASS, coupon.limitClass);
        return values;
    }

    /**
     * Convert Cursor -> Coupon
     * 
     * @param cursor Must be a valid cursor returned from the membercoupons table
     * @return The Coupon
     */
    public static Coupon fromCursor(Cursor cursor) {
        // Skips index 0 (_ID) and assigns indexes 1 to 17 in COLUMNS order. A new column has to go
        // in at the same position in CREATE_TABLE, COLUMNS, toContentValues and here.
        Coupon coupon = new Coupon();
        coupon.id = cursor.getInt(1);
        coupon.storeId = cursor.getInt(2);
        coupon.memberId = cursor.getInt(3);
        coupon.couponsId = cursor.getInt(4);
        coupon.couponsName = cursor.getString(5);
        coupon.couponsMoney = cursor.getInt(6);
        coupon.limitTime = cursor.getInt(7);
        coupon.limitMoney = cursor.getInt(8);
        coupon.createTime = cursor.getInt(9);
        coupon.endTime = cursor.getInt(10);
        coupon.remark = cursor.getString(11);
        coupon.state = cursor.getInt(12);
        coupon.bindOrder = cursor.getInt(13);
        coupon.storeHead = cursor.getString(14);
        coupon.storeName = cursor.getString(15);
        coupon.limitSales = cursor.getInt(16);
        coupon.limitClass = cursor.getString(17);
        return coupon;
    }

}
