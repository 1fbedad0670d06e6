/*
 * Describes the SQLite table of cached sales and converts between its rows and Sales objects.
 * CREATE_TABLE_SQL creates the table, toContentValues turns a Sales into column values for an
 * insert or update, and fromCursor rebuilds a Sales from the current row by position, so the query
 * must use the COLUMNS projection.
 */
package com.obnovia.lib.xxcnt.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.obnovia.lib.xxcnt.model.Sales;

public final class SalesContract implements BaseColumns {

    public static final String TABLE_NAME = "sales";

    public static final String SALES_ID = "sales_id";
    public static final String GOODS_NAME = "goodsname";
    public static final String GOODS_URL = "goodsurl";
    public static final String OLD_PRICE = "oldprice";
    public static final String GID = "gid";
    public static final String NEW_PRICE = "newprice";
    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";
    public static final String NUM = "num";
    public static final String IS_LONG_TIME = "islongtime";
    public static final String CREATE_TIME = "create_time";
    public static final String SALES_NUM = "sales_num";
    public static final String STORE_ID = "storeid";

    /**
     * Only _id has a constraint; new_price uses double affinity while the times and counts are
     * integers.
     */
    public static final String CREATE_TABLE_SQL =
            "create table " + TABLE_NAME + " ("
                    + _ID + " integer not null primary key autoincrement, "
                    + SALES_ID + " integer, "
                    + GID + " integer, "
                    + NEW_PRICE + " double, "
                    + START_TIME + " integer, "
                    + END_TIME + " integer, "
                    + NUM + " integer, "
                    + GOODS_URL + " text, "
                    + SALES_NUM + " integer, "
                    + IS_LONG_TIME + " integer, "
                    + CREATE_TIME + " integer, "
                    + STORE_ID + " integer "
                    + ")";

    /**
     * This order fixes the positions fromCursor reads: 0 is _id, 1 is sales_id, and so on through
     * 11 for store_id, so changing it shifts every later index.
     */
    public static final String[] COLUMNS = new String[]{
            _ID,
            SALES_ID,
            GID,
            NEW_PRICE,
            START_TIME,
            END_TIME,
            NUM,
            GOODS_URL,
            SALES_NUM,
            IS_LONG_TIME,
            CREATE_TIME,
            STORE_ID
    };

    /**
     * Leaves out _id so SQLite assigns a new one on insert; since sales_id has no unique
     * constraint, inserting the same Sales twice gives two rows.
     */
    public static ContentValues toContentValues(Sales sales) {
        ContentValues values = new ContentValues();
        values.put(SALES_ID, sales.salesId);
        values.put(GID, sales.goodsId);
        values.put(NEW_PRICE, sales.newPrice);
        values.put(START_TIME, sales.startTime);
        values.put(END_TIME, sales.endTime);
        values.put(NUM, sales.num);
        values.put(GOODS_URL, sales.goodsUrl);
        values.put(SALES_NUM, sales.salesNum);
        values.put(IS_LONG_TIME, sales.isLongTime);
        values.put(CREATE_TIME, sales.createTime);
        values.put(STORE_ID, sales.storeId);
        return values;
    }

    /**
     * Skips position 0 (_id) and reads positions 1 to 11; for a row whose sales_id is 42,
     * getInt(1) sets salesId to 42. The cursor must already sit on a row.
     */
    public static Sales fromCursor(Cursor cursor) {
        Sales sales = new Sales();
        sales.salesId = cursor.getInt(1);
        sales.goodsId = cursor.getInt(2);
        sales.newPrice = cursor.getDouble(3);
        sales.startTime = cursor.getInt(4);
        sales.endTime = cursor.getInt(5);
        sales.num = cursor.getInt(6);
        sales.goodsUrl = cursor.getString(7);
        sales.salesNum = cursor.getInt(8);
        sales.isLongTime = cursor.getInt(9);
        sales.createTime = cursor.getInt(10);
        sales.storeId = cursor.getInt(11);
        return sales;
    }

    public static final String SALES_TABLE_NAME = "SalesTable";
}
