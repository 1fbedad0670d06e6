/*
 * Writes and reads CreditType rows in the credits_type table through CreditsTypeTable: a batch
 * insert wrapped in one transaction and an unfiltered listing. One lazily created instance is
 * shared through getInstance.
 */
package com.obnovia.lib.xxcnt.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnovia.lib.xxcnt.database.CreditsTypeTable;
import com.obnovia.lib.xxcnt.model.CreditType;

import java.util.ArrayList;
import java.util.List;

public class CreditstypeDao extends BaseDao {
    private static final String TAG = "CreditstypeDao";

    private static CreditstypeDao instance = null;

    public CreditstypeDao() {
        super("credits");
    }

    public static CreditstypeDao getInstance() {
        if (instance == null) {
            instance = new CreditstypeDao();
        }

        return instance;
    }

    // insert all credit types into database
    public void insertAllCreditsTypes(String storeId, List<CreditType> creditsTypeList) {
        SQLiteDatabase db = this.getWritableDb(storeId);

        // These are plain inserts with no lookup, so each call adds the given types again unless
        // the table rejects them. The rows commit together at setTransactionSuccessful and
        // endTransaction.
        db.beginTransaction();

        for (CreditType ct : creditsTypeList) {
            ContentValues values = CreditsTypeTable.toValues(ct);
            db.insert("credits_type", null, values);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Returns every row with no ordering clause, or an empty list when the table is empty.
     */
    public List<CreditType> getAllCreditsTypes(String storeId) {
        ArrayList<CreditType> list = new ArrayList<CreditType>();
        SQLiteDatabase db = this.getReadableDb(storeId);

        Cursor cursor = db.query("credits_type", CreditsTypeTable.COLUMN_NAMES,
                null, null, null, null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(CreditsTypeTable.fromCursor(cursor));
            }

            cursor.close();
            return list;

        } else {
            return list;
        }
    }
}
