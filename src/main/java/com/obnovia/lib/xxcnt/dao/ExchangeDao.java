/*
 * Manages SignExchange rows in the exchange table through ExchangeTable, keyed by exchange_id.
 * Writes cover a single insert, update or delete, plus a batch upsert in one transaction. Reads
 * list rows of type 0 or 1, rows of one chosen type, one row by id, a count, or the results of a
 * substring search over member and present names. One lazily created instance is shared through
 * getInstance.
 */
package com.obnovia.lib.xxcnt.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnovia.lib.xxcnt.database.ExchangeTable;
import com.obnovia.lib.xxcnt.model.SignExchange;

import java.util.ArrayList;
import java.util.List;

public class ExchangeDao extends BaseDao {
    private static final String TAG = "ExchangeDao";
    private static ExchangeDao instance = null;

    public ExchangeDao() {
        super("exchange");
    }

    public static ExchangeDao getInstance() {
        if (instance == null) {
            instance = new ExchangeDao();
        }

        return instance;
    }

    /**
     * Returns true when insert gives back a row id, and false when it returns -1 or throws; the
     * exception is only logged.
     */
    public boolean insertExchange(String storeId, SignExchange item) {
        boolean bRet = false;
        SQLiteDatabase db = this.getWritableDb(storeId);

        try {
            ContentValues values = ExchangeTable.toValues(item);
            long ret = db.insert("exchange", null, values);
            if (ret != -1) {
                bRet = true;
            }
        } catch (Exception e) {
            Log.e(TAG, "插入兑换信息到数据库失败！");
        }

        return bRet;
    }

    /**
     * Replaces all ExchangeTable columns of the row with item.exchangeId. The success message is
     * logged whenever no exception occurs, even if no row matched.
     */
    public void updateExchange(String storeId, SignExchange item) {
        SQLiteDatabase db = this.getWritableDb(storeId);

        try {
            ContentValues values = ExchangeTable.toValues(item);
            db.update("exchange", values, "exchange_id=?",
                    new String[]{String.valueOf(item.exchangeId)});
            Log.i(TAG, "更新兑换信息到数据库成功！");

        } catch (Exception e) {
            Log.i(TAG, "更新兑换信息到数据库失败！");
            e.printStackTrace();
        }
    }

    /**
     * Returns true only when at least one row with that exchange_id was removed.
     */
    public boolean deleteExchange(String storeId, int exchangeId) {
        boolean bRet = false;
        SQLiteDatabase db = this.getWritableDb(storeId);

        try {
            long ret = db.delete("exchange", "exchange_id=?",
                    new String[]{String.valueOf(exchangeId)});
            if (ret > 0) {
                bRet = true;
            }
        } catch (Exception e) {

        }

        return bRet;
    }

    /**
     * The result starts as true and becomes false only when an exception stops the batch. Then
     * endTransaction runs without success, which rolls back every update and insert made by this
     * call.
     */
    public boolean insertOrUpdateExchanges(String storeId, List<SignExchange> exchangeList) {
        boolean bRet = true;
        SQLiteDatabase db = this.getWritableDb(storeId);

        try {
            db.beginTransaction();

            for (SignExchange item : exchangeList) {
                ContentValues values = ExchangeTable.toValues(item);
                /* 更新已有记录，不存在时插入 */
                int ret = db.update("exchange", values,
                        "exchange_id=?", new String[]{String.valueOf(item.exchangeId)});
                // Zero updated rows means this exchange_id is not stored yet, so the same values
                // are inserted instead.
                if (ret == 0) {
                    db.insert("exchange", null, values);
                }
            }

            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            Log.i(TAG, e.getMessage());
            bRet = false;
            db.endTransaction();
        }

        return bRet;
    }

    /**
     * Lists only types 0 and 1, newest exchange_time first; other types can be read through
     * getExchangesByType.
     */
    public List<SignExchange> getAllExchanges(String storeId) {

        ArrayList<SignExchange> list = new ArrayList<SignExchange>();
        SQLiteDatabase db = this.getReadableDb(storeId);

        Cursor cursor = db.query(
                "exchange",
                ExchangeTable.COLUMN_NAMES,
                "type = 0 or type = 1",
                null,
                null, null,
                "exchange_time desc");

        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(ExchangeTable.fromCursor(cursor));
            }

            cursor.close();
            return list;

        } else {
            return list;
        }
    }

    public List<SignExchange> getExchangesByType(String storeId, int type) {
        ArrayList<SignExchange> list = new ArrayList<SignExchange>();
        SQLiteDatabase db = this.getReadableDb(storeId);

        String[] selectArgs = new String[]{String.valueOf(type)};

        Cursor cursor = db.query(
                "exchange",
                ExchangeTable.COLUMN_NAMES,
                "type = ?",
                selectArgs,
                null, null,
                "exchange_time desc");

        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(ExchangeTable.fromCursor(cursor));
            }

            cursor.close();
            return list;

        } else {
            return list;
        }
    }

    /**
     * Starts from a new, empty SignExchange, so an unknown id returns that blank object and never
     * null. If several rows match, the last one read is kept.
     */
    public SignExchange getExchangeById(String storeId, int id) {
        SQLiteDatabase db = this.getReadableDb(storeId);
        SignExchange exchange = new SignExchange();

        String[] selectArgs = new String[]{String.valueOf(id)};

        Cursor cursor = db.query("exchange", ExchangeTable.COLUMN_NAMES, "exchange_id = ?",
                selectArgs, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                exchange = ExchangeTable.fromCursor(cursor);
            }

            cursor.close();
            return exchange;

        } else {
            return exchange;
        }
    }

    /**
     * Uses the same type 0 or 1 filter as getAllExchanges, so the result equals that list's size.
     * moveToNext only checks that a first row exists; getCount then gives the total, so 3 matching
     * rows return 3 and none returns 0.
     */
    public int getExchangeCount(String storeId) {
        SQLiteDatabase db = this.getReadableDb(storeId);

        Cursor cursor = db.query("exchange", ExchangeTable.COLUMN_NAMES,
                "type = 0 or type = 1", null, null, null, null);

        if (cursor != null && cursor.moveToNext()) {
            int count = cursor.getCount();
            cursor.close();
            return count;
        }

        if (cursor != null) {
            cursor.close();
        }
        return 0;
    }

    public List<SignExchange> searchExchanges(String storeId, String queryString) {
        ArrayList<SignExchange> list = new ArrayList<SignExchange>();
        SQLiteDatabase db = this.getReadableDb(storeId);

        // Both names are matched with LIKE on a %-wrapped term, so "ab" becomes "%ab%" and is
        // found anywhere in either name. A % or _ inside queryString acts as a wildcard, and an
        // empty string matches every non-null name.
        String[] selectArgs = new String[]{"%" + queryString + "%", "%" + queryString + "%"};
        Cursor cursor = db.query("exchange", ExchangeTable.COLUMN_NAMES,
                "member_name like ? or present_name like ?", selectArgs, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(ExchangeTable.fromCursor(cursor));
            }
            cursor.close();
            return list;
        } else {
            return list;
        }
    }
}
