/*
 * Stores CreditRecord rows in the credits table through CreditsTable. It offers a batch sync that
 * inserts only absent credits_id values, listings by store or by member and store with the newest
 * create_time first, and deletes by id. One lazily created instance is shared through getInstance.
 */
package com.obnovia.lib.xxcnt.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnovia.lib.xxcnt.database.CreditsTable;
import com.obnovia.lib.xxcnt.model.CreditRecord;

import java.util.ArrayList;
import java.util.List;

public class CreditsDao extends BaseDao {
    private static final String TAG = "CreditsDao";
    private static CreditsDao instance = null;

    public CreditsDao() {
        super("credits");
    }

    public static CreditsDao getInstance() {
        if (instance == null) {
            instance = new CreditsDao();
        }

        return instance;
    }

    // insert all credits not yet stored into database
    public void insertAllCredits(String storeId, List<CreditRecord> creditsList) {
        SQLiteDatabase db = this.getWritableDb(storeId);

        /* 启动事务 */
        db.beginTransaction();
        ContentValues values;

        // Each record is looked up by credits_id inside the same transaction. So an id that is
        // already present, including one inserted earlier from this same list, is skipped rather
        // than added twice; for example, a list with ids 7, 7 and 8 adds 7 once and 8 once.
        for (CreditRecord record : creditsList) {
            String[] selectArgs = new String[]{String.valueOf(record.creditsId)};

            Cursor c = db.query(
                    "credits",
                    CreditsTable.COLUMN_NAMES,
                    "credits_id=?",
                    selectArgs,
                    null,
                    null, null);
            if (!c.moveToFirst()) {
                values = CreditsTable.toValues(record);
                db.insert("credits", null, values);
            }

            if (c != null) {
                c.close();
            }
        }
        /* 确认事务 */
        db.setTransactionSuccessful();
        // The transaction commits here, so all the inserts become visible together.
        db.endTransaction();
    }

    /**
     * Filters on the storeid column using the same storeId that picks the database.
     */
    public List<CreditRecord> getCreditsByStore(String storeId) {
        ArrayList<CreditRecord> list = new ArrayList<CreditRecord>();
        SQLiteDatabase db = this.getReadableDb(storeId);

        String[] selectArgs = new String[]{storeId};

        Cursor cursor = db.query(
                "credits",
                CreditsTable.COLUMN_NAMES,
                "storeid=?",
                selectArgs,
                null, null,
                "create_time desc");

        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(CreditsTable.fromCursor(cursor));
            }

            cursor.close();
            return list;

        } else {
            return list;
        }
    }

    /**
     * memberId is matched against the mid column as a string argument, together with storeid.
     */
    public List<CreditRecord> getCreditsByMember(String storeId, int memberId) {
        ArrayList<CreditRecord> list = new ArrayList<CreditRecord>();
        SQLiteDatabase db = this.getReadableDb(storeId);

        String[] selectArgs = new String[]{String.valueOf(memberId), storeId};

        Cursor cursor = db.query(
                "credits",
                CreditsTable.COLUMN_NAMES,
                "mid=? and storeid=?",
                selectArgs,
                null, null,
                "create_time desc");

        if (cursor != null) {
            while (cursor.moveToNext()) {
                list.add(CreditsTable.fromCursor(cursor));
            }

            cursor.close();
            return list;

        } else {
            return list;
        }
    }

    /**
     * Removes the row with this credits_id; if no row matches, nothing happens.
     */
    public void deleteCredits(String storeId, String creditsId) {

        SQLiteDatabase db = this.getWritableDb(storeId);
        String[] whereArgs = new String[]{creditsId};
        db.delete("credits", "credits_id=?", whereArgs);
    }

    /**
     * Runs one delete per id with no transaction around them; ids that have no row are ignored.
     */
    public void deleteCreditsByIds(String storeId, String[] creditsIds) {
        SQLiteDatabase db = this.getWritableDb(storeId);
        for (int i = 0; i < creditsIds.length; i++) {
            db.delete("credits", "credits_id=?", new String[]{creditsIds[i]});
        }
    }
}
