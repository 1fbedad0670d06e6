/*
 * Describes the SQLite table of sign rows and converts between them and Sign objects.
 * toContentValues feeds inserts and updates, and fromCursor rebuilds a Sign from the current row
 * by position, so queries must use the COLUMNS projection.
 */
package com.obnovia.lib.xxcnt.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.obnovia.lib.xxcnt.model.Sign;

public final class SignContract implements BaseColumns {

    public static final String TABLE_NAME = "sign";

    public static final String SIGN_ID = "sign_id";
    public static final String STORE_ID = "store_id";
    public static final String MEMBER_ID = "member_id";
    public static final String MEMBER_NAME = "member_name";
    public static final String SIGN_TYPE = "sign_type";
    public static final String SIGN_SCORE = "sign_score";
    public static final String SIGN_TIME = "sign_time";
    public static final String SIGN_DAY = "sign_day";

    /**
     * member_name is the only text column; sign_time and sign_day are integers, and only _id is
     * constrained.
     */
    public static final String CREATE_TABLE_SQL =
            "create table " + TABLE_NAME + " ("
                    + _ID + " integer not null primary key autoincrement, "
                    + SIGN_ID + " integer, "
                    + STORE_ID + " integer, "
                    + MEMBER_ID + " integer, "
                    + MEMBER_NAME + " text, "
                    + SIGN_TYPE + " integer, "
                    + SIGN_SCORE + " integer, "
                    + SIGN_TIME + " integer, "
                    + SIGN_DAY + " integer "
                    + ")";

    /**
     * Positions 0 to 8 here are the indexes fromCursor reads, and it skips position 0 (_id).
     */
    public static final String[] COLUMNS = new String[]{
            _ID,
            SIGN_ID,
            STORE_ID,
            MEMBER_ID,
            MEMBER_NAME,
            SIGN_TYPE,
            SIGN_SCORE,
            SIGN_TIME,
            SIGN_DAY
    };

    /**
     * Omits _id so SQLite assigns the key on insert; inserting one Sign twice creates two separate
     * rows.
     */
    public static ContentValues toContentValues(Sign sign) {
        ContentValues values = new ContentValues();
        values.put(SIGN_ID, sign.signId);
        values.put(STORE_ID, sign.storeId);
        values.put(MEMBER_ID, sign.memberId);
        values.put(MEMBER_NAME, sign.memberName);
        values.put(SIGN_TYPE, sign.signType);
        values.put(SIGN_SCORE, sign.signScore);
        values.put(SIGN_TIME, sign.signTime);
        values.put(SIGN_DAY, sign.signDay);
        return values;
    }

    /**
     * Reads positions 1 to 8; for a row with sign_score 5, getInt(6) sets signScore to 5. The
     * cursor must already be on a row.
     */
    public static Sign fromCursor(Cursor cursor) {
        Sign sign = new Sign();
        sign.signId = cursor.getInt(1);
        sign.storeId = cursor.getInt(2);
        sign.memberId = cursor.getInt(3);
        sign.memberName = cursor.getString(4);
        sign.signType = cursor.getInt(5);
        sign.signScore = cursor.getInt(6);
        sign.signTime = cursor.getInt(7);
        sign.signDay = cursor.getInt(8);
        return sign;
    }

    public static final String SIGN_TABLE_NAME = "SignTable";
}
