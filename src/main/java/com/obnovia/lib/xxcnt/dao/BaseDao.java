/*
 * Base class for the table DAOs below. Each subclass passes its table name to the constructor, and
 * every read or write gets its SQLiteDatabase from the CntDbManager singleton, chosen by the
 * caller's storeId.
 */
package com.obnovia.lib.xxcnt.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.obnovia.lib.xxcnt.database.CntDbManager;

public class BaseDao {
    protected Context context = null;
    protected String tableName;
    private static final String TAG = "BaseDao";
    public static final String ROOT_ID = "-1";

    public BaseDao() {
        tableName = "";
        this.context = CntDbManager.getContext();
    }

    public BaseDao(String tableName) {
        this.tableName = tableName;
        this.context = CntDbManager.getContext();
    }

    /**
     * Passes true to getDatabase to get a writable handle; getReadableDb passes false.
     */
    public SQLiteDatabase getWritableDb(String storeId) {
        SQLiteDatabase db = CntDbManager.getInstance().getDatabase(storeId, true);
        return db;
    }

    public SQLiteDatabase getReadableDb(String storeId) {
        return CntDbManager.getInstance().getDatabase(storeId, false);
    }

    public void clearTable(String storeId) {
        SQLiteDatabase db = this.getWritableDb(storeId);
        // An empty name, which the no-argument constructor leaves, makes this a no-op; otherwise
        // the null where-clause deletes every row.
        if (!TextUtils.isEmpty(tableName)) {
            db.delete(tableName, null, null);
        }
    }
}
