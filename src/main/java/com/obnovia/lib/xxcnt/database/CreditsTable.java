/*
 * Converts CreditRecord objects to and from rows of the credits table. toValues keys every bean
 * field by column name for insert or update. fromCursor reads positions 1 to 9 of the current row
 * in COLUMN_NAMES order, leaving out the autoincrement _ID at 0.
 */
package com.obnovia.lib.xxcnt.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

/**
 * credits 表：列名、建表语句，以及与 CreditRecord 之间的转换
 */
public class CreditsTable implements BaseColumns {

    public static ContentValues toValues(com.obnovia.lib.xxcnt.model.CreditRecord creditRecord) {
        ContentValues values = new ContentValues();
        values.put(CREDITS_ID, creditRecord.creditsId);
        // The bean's memberId and topicId are stored under the short column names mid and tid.
        values.put(MID, creditRecord.memberId);
        values.put(TID, creditRecord.topicId);
        values.put(CREATE_TIME, creditRecord.createTime);
        values.put(GIVE_REASON, creditRecord.giveReason);
        values.put(SCORE, creditRecord.score);
        values.put(CREDITS_NAME, creditRecord.creditsName);
        values.put(MEMBER_NAME, creditRecord.memberName);
        values.put(STORE_ID, creditRecord.storeId);
        return values;
    }

    public static com.obnovia.lib.xxcnt.model.CreditRecord fromCursor(Cursor cursor) {
        com.obnovia.lib.xxcnt.model.CreditRecord creditRecord = new com.obnovia.lib.xxcnt.model.CreditRecord();
        // Index 1 is credits_id because _ID occupies 0. Moving any column in CREATE_TABLE_SQL
        // shifts every index below it.
        creditRecord.creditsId = cursor.getInt(1);
        creditRecord.memberId = cursor.getInt(2);
        creditRecord.topicId = cursor.getInt(3);
        creditRecord.createTime = cursor.getInt(4);
        creditRecord.giveReason = cursor.getString(5);
        creditRecord.score = cursor.getInt(6);
        creditRecord.creditsName = cursor.getString(7);
        creditRecord.memberName = cursor.getString(8);
        creditRecord.storeId = cursor.getInt(9);
        return creditRecord;
    }


    public static final String TABLE_NAME = "CreditsTable";
    public static final String TABLE = "credits";
    public static final String CREDITS_ID = "credits_id";
    public static final String MID = "mid";
    public static final String TID = "tid";
    public static final String CREATE_TIME = "create_time";
    public static final String GIVE_REASON = "give_reason";
    public static final String SCORE = "score";
    public static final String CREDITS_NAME = "credits_name";
    public static final String MEMBER_NAME = "member_name";
    /**
     * This column is spelled storeid without an underscore, unlike store_id in the other tables of
     * this package. Selections on this table must use this constant, not another table's STORE_ID.
     */
    public static final String STORE_ID = "storeid";

    /**
     * Nine data columns follow _ID, in the order that COLUMN_NAMES repeats and fromCursor reads.
     */
    public static final String CREATE_TABLE_SQL = "create table " + TABLE + " ( " +
            _ID + " integer not null primary key autoincrement ," +
            CREDITS_ID + " integer, " +
            MID + " integer, " +
            TID + " integer, " +
            CREATE_TIME + " integer, " +
            GIVE_REASON + " text, " +
            SCORE + " integer, " +
            CREDITS_NAME + " text, " +
            MEMBER_NAME + " text, " +
            STORE_ID + " integer " + ")";


    public static final String[] COLUMN_NAMES = new String[]{
            _ID,
            CREDITS_ID,
            MID,
            TID,
            CREATE_TIME,
            GIVE_REASON,
            SCORE,
            CREDITS_NAME,
            MEMBER_NAME,
            STORE_ID
    };

}
