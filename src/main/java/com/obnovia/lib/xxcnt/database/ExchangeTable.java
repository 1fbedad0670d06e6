/*
 * Converts SignExchange objects to and from rows of the exchange table. Each row keeps the
 * exchange itself (ids, type, times, code) along with copies of the present's name and url, the
 * member's name, and the store's name, address, phone and owner, so reading one row gives all of
 * these without a join. toValues writes all seventeen data columns by name. fromCursor reads them
 * back by positions 1 to 17, which match COLUMN_NAMES and CREATE_TABLE_SQL, and skips the
 * autoincrement _ID at 0.
 */
package com.obnovia.lib.xxcnt.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

/**
 * exchange 表：列名、建表语句，以及与 SignExchange 之间的转换
 */

public final class ExchangeTable implements BaseColumns {

    /**
     * Every column except _ID is set, so an update with these values overwrites the whole stored
     * record. An insert gets a fresh _ID even when the same exchange_id already exists, because
     * nothing in the schema makes it unique.
     */
    public static ContentValues toValues(com.obnovia.lib.xxcnt.model.SignExchange signExchange) {
        ContentValues values = new ContentValues();
        values.put(EXCHANGE_ID, signExchange.exchangeId);
        values.put(STORE_ID, signExchange.storeId);
        values.put(PRESENT_ID, signExchange.presentId);
        values.put(PRESENT_NAME, signExchange.presentName);
        values.put(MEMBER_ID, signExchange.memberId);
        values.put(MEMBER_NAME, signExchange.memberName);
        values.put(EXCHANGE_TYPE, signExchange.exchangeType);
        values.put(EXCHANGE_TIME, signExchange.exchangeTime);
        values.put(FINISHED_TIME, signExchange.finishedTime);
        values.put(EXCHANGE_CODE, signExchange.exchangeCode);
        values.put(PRESENT_URL, signExchange.presentUrl);
        values.put(TYPE, signExchange.type);
        values.put(DAY, signExchange.day);
        values.put(STORE_NAME, signExchange.storeName);
        values.put(STORE_ADDRESS, signExchange.storeAddress);
        values.put(STORE_TEL, signExchange.storeTel);
        values.put(STORE_OWNER, signExchange.storeOwner);
        return values;
    }

    /**
     * The getter for each index follows the declared type: index 10, exchange_code, is text and
     * read with getString, while index 12 (type) and 13 (day) are integers read with getInt. The
     * cursor must already be on a row.
     */
    public static com.obnovia.lib.xxcnt.model.SignExchange fromCursor(Cursor cursor) {
        com.obnovia.lib.xxcnt.model.SignExchange signExchange = new com.obnovia.lib.xxcnt.model.SignExchange();
        signExchange.exchangeId = cursor.getInt(1);
        signExchange.storeId = cursor.getInt(2);
        signExchange.presentId = cursor.getInt(3);
        signExchange.presentName = cursor.getString(4);
        signExchange.memberId = cursor.getInt(5);
        signExchange.memberName = cursor.getString(6);
        signExchange.exchangeType = cursor.getInt(7);
        signExchange.exchangeTime = cursor.getInt(8);
        signExchange.finishedTime = cursor.getInt(9);
        signExchange.exchangeCode = cursor.getString(10);
        signExchange.presentUrl = cursor.getString(11);
        signExchange.type = cursor.getInt(12);
        signExchange.day = cursor.getInt(13);
        // Indexes 14 to 17 are the store columns, all text, and they end the row.
        signExchange.storeName = cursor.getString(14);
        signExchange.storeAddress = cursor.getString(15);
        signExchange.storeTel = cursor.getString(16);
        signExchange.storeOwner = cursor.getString(17);
        return signExchange;
    }


    public static final String TABLE_NAME = "ExchangeTable";
    public static final String TABLE = "exchange";
    public static final String EXCHANGE_ID = "exchange_id";
    public static final String STORE_ID = "store_id";
    public static final String PRESENT_ID = "present_id";
    public static final String PRESENT_NAME = "present_name";
    public static final String MEMBER_ID = "member_id";
    public static final String MEMBER_NAME = "member_name";
    public static final String EXCHANGE_TYPE = "exchange_type";
    public static final String EXCHANGE_TIME = "exchange_time";
    public static final String FINISHED_TIME = "finished_time";
    public static final String EXCHANGE_CODE = "exchange_code";
    public static final String PRESENT_URL = "present_url";
    public static final String TYPE = "type";
    public static final String DAY = "day";
    public static final String STORE_NAME = "store_name";
    public static final String STORE_ADDRESS = "store_address";
    public static final String STORE_TEL = "store_tel";
    public static final String STORE_OWNER = "store_owner";

    /**
     * The declared order sets the positions fromCursor reads. The four store columns come last at
     * indexes 14 to 17, so a column appended after them would become index 18.
     */
    public static final String CREATE_TABLE_SQL = "create table " + TABLE + " (" +
            _ID + " integer not null primary key autoincrement, " +
            EXCHANGE_ID + " integer, " +
            STORE_ID + " integer, " +
            PRESENT_ID + " integer, " +
            PRESENT_NAME + " text, " +
            MEMBER_ID + " integer, " +
            MEMBER_NAME + " text, " +
            EXCHANGE_TYPE + " integer, " +
            EXCHANGE_TIME + " integer, " +
            FINISHED_TIME + " integer, " +
            EXCHANGE_CODE + " text, " +
            PRESENT_URL + " text, " +
            TYPE + " integer, " +
            DAY + " integer, " +
            STORE_NAME + " text, " +
            STORE_ADDRESS + " text, " +
            STORE_TEL + " text, " +
            STORE_OWNER + " text " + ")";

    public static final String[] COLUMN_NAMES = new String[]{
            _ID,
            EXCHANGE_ID,
            STORE_ID,
            PRESENT_ID,
            PRESENT_NAME,
            MEMBER_ID,
            MEMBER_NAME,
            EXCHANGE_TYPE,
            EXCHANGE_TIME,
            FINISHED_TIME,
            EXCHANGE_CODE,
            PRESENT_URL,
            TYPE,
            DAY,
            STORE_NAME,
            STORE_ADDRESS,
            STORE_TEL,
            STORE_OWNER
    };
}
