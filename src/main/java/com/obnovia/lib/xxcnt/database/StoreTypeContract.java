/*
 * Describes the SQLite table of store types and converts between its rows and StoreTypeBean
 * objects. fromCursor reads by position, so queries must use the COLUMNS projection and the cursor
 * must sit on a row.
 */
package com.obnovia.lib.xxcnt.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.obnovia.lib.xxcnt.model.StoreTypeBean;

public class StoreTypeContract implements BaseColumns {

    public static final String TABLE_NAME = "storetype";
    public static final String STORE_TYPE_ID = "store_type_id";
    public static final String STORE_TYPE_NAME = "store_type_name";
    public static final String CHANNEL_ID = "channel_id";
    public static final String SORT = "sort";

    /**
     * Here channel_id has text affinity, and fromCursor reads it with getString(3), unlike the
     * integer channel_id of the store table.
     */
    public static final String CREATE_TABLE_SQL =
            "create table " + TABLE_NAME + " ( "
                    + _ID + " integer not null primary key autoincrement , "
                    + STORE_TYPE_ID + " integer, "
                    + STORE_TYPE_NAME + " text, "
                    + CHANNEL_ID + " text, "
                    + SORT + " integer "
                    + ")";

    public static final String[] COLUMNS = new String[]{
            _ID,
            STORE_TYPE_ID,
            STORE_TYPE_NAME,
            CHANNEL_ID,
            SORT
    };

    /**
     * Omits _id so SQLite assigns the key on insert; each insert adds a new row, even for a
     * store_type_id that is already stored.
     */
    public static ContentValues toContentValues(StoreTypeBean storeType) {
        ContentValues values = new ContentValues();
        values.put(STORE_TYPE_ID, storeType.storeTypeId);
        values.put(STORE_TYPE_NAME, storeType.storeTypeName);
        values.put(CHANNEL_ID, storeType.channelId);
        values.put(SORT, storeType.sort);
        return values;
    }

    /**
     * Reads positions 1 to 4; for a row with sort 2, getInt(4) sets sort to 2.
     */
    public static StoreTypeBean fromCursor(Cursor cursor) {
        StoreTypeBean storeType = new StoreTypeBean();
        storeType.storeTypeId = cursor.getInt(1);
        storeType.storeTypeName = cursor.getString(2);
        storeType.channelId = cursor.getString(3);
        storeType.sort = cursor.getInt(4);
        return storeType;
    }
    public static final String STORE_TYPE_TABLE_NAME = "StoreTypeTable";
}
