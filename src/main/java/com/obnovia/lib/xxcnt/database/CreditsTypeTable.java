/*
 * Converts CreditType objects to and from the three-column credits_type table. toValues writes
 * type_id, name and score by name. fromCursor reads them back from positions 1 to 3 of the current
 * row, leaving out _ID at position 0.
 */
package com.obnovia.lib.xxcnt.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

/**
 * credits_type 表：列名、建表语句，以及与 CreditType 之间的转换
 */

public class CreditsTypeTable implements BaseColumns {

    public static ContentValues toValues(com.obnovia.lib.xxcnt.model.CreditType creditType) {
        ContentValues values = new ContentValues();
        values.put(TYPE_ID, creditType.typeId);
        values.put(NAME, creditType.name);
        values.put(SCORE, creditType.score);
        return values;
    }

    public static com.obnovia.lib.xxcnt.model.CreditType fromCursor(Cursor cursor) {
        com.obnovia.lib.xxcnt.model.CreditType creditType = new com.obnovia.lib.xxcnt.model.CreditType();
        creditType.typeId = cursor.getInt(1);
        creditType.name = cursor.getString(2);
        creditType.score = cursor.getInt(3);
        return creditType;
    }


    public static final String TABLE_NAME = "Credits_typeTable";
    public static final String TABLE = "credits_type";
    public static final String TYPE_ID = "type_id";
    public static final String NAME = "name";
    public static final String SCORE = "score";


    /**
     * type_id has no unique constraint, so inserting the same type twice stores two rows with
     * separate _ID values.
     */
    public static final String CREATE_TABLE_SQL = "create table " + TABLE + " ( " +
            _ID + " integer not null primary key autoincrement ," +
            TYPE_ID + " integer, " +
            NAME + " text, " +
            SCORE + " integer " + ")";

    public static final String[] COLUMN_NAMES = new String[]{
            _ID,
            TYPE_ID,
            NAME,
            SCORE
    };

}
