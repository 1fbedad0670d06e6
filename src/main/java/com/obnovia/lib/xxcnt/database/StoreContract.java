/*
 * Describes the SQLite table of cached stores and converts between its rows and Store objects.
 * CREATE_TABLE_SQL creates the table, toContentValues turns a Store into column values for an
 * insert or update, and fromCursor rebuilds a Store from the current row. fromCursor reads by
 * position, so the query must use COLUMNS and the cursor must be moved onto a row first. The
 * create statement, COLUMNS and fromCursor therefore have to change together.
 */
package com.obnovia.lib.xxcnt.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.obnovia.lib.xxcnt.model.Store;

public final class StoreContract implements BaseColumns {

    /**
     * SQLite table names are case-insensitive, so this table is reached as store or Store alike.
     */
    public static final String TABLE_NAME = "Store";

    public static final String STORE_ID = "store_id";
    public static final String STORE_NAME = "store_name";
    public static final String STORE_COMPANY_NAME = "store_company_name";
    public static final String STORE_TEL = "store_tel";
    public static final String STORE_LABEL = "store_label";
    public static final String LOCAL_LABEL = "local_label";
    /**
     * SQLite column names are case-insensitive, so this upper-case value works in queries like any
     * other name.
     */
    public static final String STORE_ADDRESS = "STORE_ADDRESS";
    public static final String DESCRIPTION = "description";
    public static final String STORE_WORKING_TIME = "store_workingtime";
    public static final String STORE_SEND_TIME = "store_sendtime";
    public static final String POSITION = "position";
    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";
    public static final String STORE_IMG = "store_img";
    public static final String MEMBER_NAME = "member_name";
    public static final String EXCHANGE_RULE = "exchange_rule";
    public static final String PRIZE_PEOPLE = "prize_people";
    public static final String PRIZE_NUM_TIMES = "prize_numtimes";
    public static final String PRIZE_SWITCH = "prize_mswitch";
    public static final String SEND_MONEY = "sendmoney";
    public static final String CASH_PAY = "cashpay";
    public static final String WX_PAY = "wxpay";
    public static final String ALI_PAY = "alipay";
    public static final String CHANNEL_TYPE = "channel_type";
    public static final String CHANNEL_ID = "channel_id";
    public static final String MEMBER_ID = "member_id";
    public static final String IS_SHOW = "isshow";
    public static final String STORE_TYPE = "store_type";
    public static final String SORT = "sort";

    /**
     * Coordinates and sendmoney use double affinity; the payment, prize and display settings are
     * integers, and text columns hold names, times, the rule and the image. Only _id is
     * constrained, so equal store_id values can coexist.
     */
    public static final String CREATE_TABLE_SQL =
            "create table " + TABLE_NAME + " ("
            + _ID + " integer not null primary key autoincrement, "
            + STORE_ID + " integer, "
            + STORE_NAME + " text, "
            + STORE_COMPANY_NAME + " text, "
            + STORE_TEL + " text, "
            + LOCAL_LABEL + " text, "
            + STORE_ADDRESS + " text, "
            + DESCRIPTION + " text, "
            + STORE_WORKING_TIME + " text, "
            + STORE_SEND_TIME + " text, "
            + POSITION + " text, "
            + LONGITUDE + " double, "
            + LATITUDE + " double, "
            + STORE_IMG + " text, "
            + MEMBER_NAME + " text, "
            + EXCHANGE_RULE + " text, "
            + PRIZE_PEOPLE + " integer, "
            + PRIZE_NUM_TIMES + " integer, "
            + PRIZE_SWITCH + " integer, "
            + SEND_MONEY + " double, "
            + CASH_PAY + " integer, "
            + WX_PAY + " integer, "
            + ALI_PAY + " integer, "
            + CHANNEL_TYPE + " integer, "
            + CHANNEL_ID + " integer, "
            + MEMBER_ID + " integer, "
            + IS_SHOW + " integer, "
            + STORE_TYPE + " integer, "
            + SORT + " integer "
            + ")";

    /**
     * The 29 entries fix the indexes fromCursor reads, from 0 for _id to 28 for sort; inserting an
     * entry mid-list shifts every later index in fromCursor.
     */
    public static final String[] COLUMNS = new String[]{
            _ID,
            STORE_ID,
            STORE_NAME,
            STORE_COMPANY_NAME,
            STORE_TEL,
            LOCAL_LABEL,
            STORE_ADDRESS,
            DESCRIPTION,
            STORE_WORKING_TIME,
            STORE_SEND_TIME,
            POSITION,
            LONGITUDE,
            LATITUDE,
            STORE_IMG,
            MEMBER_NAME,
            EXCHANGE_RULE,
            PRIZE_PEOPLE,
            PRIZE_NUM_TIMES,
            PRIZE_SWITCH,
            SEND_MONEY,
            CASH_PAY,
            WX_PAY,
            ALI_PAY,
            CHANNEL_TYPE,
            CHANNEL_ID,
            MEMBER_ID,
            IS_SHOW,
            STORE_TYPE,
            SORT
    };

    /**
     * Puts every column except _id, leaving the key to SQLite on insert. Field and column names
     * differ in places: label fills local_label, prizeMSwitch fills prize_mswitch and level0 fills
     * member_id.
     */
    public static ContentValues toContentValues(Store store) {
        ContentValues values = new ContentValues();
        values.put(STORE_ID, store.storeId);
        values.put(STORE_NAME, store.storeName);
        values.put(STORE_COMPANY_NAME, store.companyName);
        values.put(STORE_TEL, store.storeTel);
        values.put(LOCAL_LABEL, store.label);
        values.put(STORE_ADDRESS, store.storeAddress);
        values.put(DESCRIPTION, store.description);
        values.put(STORE_WORKING_TIME, store.workingTime);
        values.put(STORE_SEND_TIME, store.sendTime);
        values.put(POSITION, store.position);
        values.put(LONGITUDE, store.longitude);
        values.put(LATITUDE, store.latitude);
        values.put(STORE_IMG, store.storeImage);
        values.put(MEMBER_NAME, store.memberName);
        values.put(EXCHANGE_RULE, store.exchangeRule);
        values.put(PRIZE_PEOPLE, store.prizePeople);
        values.put(PRIZE_NUM_TIMES, store.prizeTimes);
        values.put(PRIZE_SWITCH, store.prizeMSwitch);
        values.put(SEND_MONEY, store.sendMoney);
        values.put(CASH_PAY, store.cashPay);
        values.put(WX_PAY, store.wxPay);
        values.put(ALI_PAY, store.aliPay);
        values.put(CHANNEL_TYPE, store.channelType);
        values.put(CHANNEL_ID, store.channelId);
        values.put(MEMBER_ID, store.level0);
        values.put(IS_SHOW, store.isShown);
        values.put(STORE_TYPE, store.storeType);
        values.put(SORT, store.sort);
        return values;
    }

    /**
     * Skips index 0 and reads indexes 1 to 28 in COLUMNS order, using getDouble for longitude,
     * latitude and sendmoney, and getString or getInt for the rest.
     */
    public static Store fromCursor(Cursor cursor) {
        Store store = new Store();
        store.storeId = cursor.getInt(1);
        store.storeName = cursor.getString(2);
        store.companyName = cursor.getString(3);
        store.storeTel = cursor.getString(4);
        store.label = cursor.getString(5);
        store.storeAddress = cursor.getString(6);
        store.description = cursor.getString(7);
        store.workingTime = cursor.getString(8);
        store.sendTime = cursor.getString(9);
        store.position = cursor.getString(10);
        // For a store at longitude 116.4 and latitude 39.9, getDouble(11) and getDouble(12) return
        // 116.4 and 39.9 with their fractional parts kept.
        store.longitude = cursor.getDouble(11);
        store.latitude = cursor.getDouble(12);
        store.storeImage = cursor.getString(13);
        store.memberName = cursor.getString(14);
        store.exchangeRule = cursor.getString(15);
        store.prizePeople = cursor.getInt(16);
        store.prizeTimes = cursor.getInt(17);
        store.prizeMSwitch = cursor.getInt(18);
        // sendmoney at index 19 is read with getDouble, so an amount such as 3.5 comes back whole.
        store.sendMoney = cursor.getDouble(19);
        // cashpay, wxpay and alipay at indexes 20 to 22 are integer settings, read with getInt.
        store.cashPay = cursor.getInt(20);
        store.wxPay = cursor.getInt(21);
        store.aliPay = cursor.getInt(22);
        store.channelType = cursor.getInt(23);
        store.channelId = cursor.getInt(24);
        // Index 25 is member_id, read into level0, the same field that toContentValues writes to
        // that column.
        store.level0 = cursor.getInt(25);
        store.isShown = cursor.getInt(26);
        store.storeType = cursor.getInt(27);
        // Index 28, sort, is the last column, so a column appended to COLUMNS would be read at
        // index 29.
        store.sort = cursor.getInt(28);
        return store;
    }

    public static final String STORE_TABLE_NAME = "StoreTable";
}
