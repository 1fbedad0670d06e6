/*
 * Maps Present objects to and from the present table. CREATE_TABLE and COLUMNS_ARRAY list the same
 * 15 columns in one order; toContentValues writes all of them except _ID, and fromCursor reads
 * indexes 1 to 14 back by position. Several columns carry short names for longer fields: PURL
 * holds imageUrl, PNUM holds participantNum, COMMOM_NUM holds commonNum and DAY holds validDays.
 */
package com.obnovia.lib.xxcnt.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.obnovia.lib.xxcnt.model.Present;

public final class PresentColumns implements BaseColumns {
    public static final String  TABLE_LABEL="PresentTable";
    
    public static final String TABLE_NAME = "present";
    
    public static final String PRESENT_ID = "present_id";
    public static final String NAME = "name";
    public static final String DESCRIPT = "descript";
    public static final String PURL = "purl";
    public static final String SCORE = "score";
    public static final String NUM = "num";
    
    public static final String TYPE = "type";
    public static final String STORE_ID = "store_id";
    public static final String PNUM = "pnum";
    public static final String COMMOM_NUM = "commom_num";
    public static final String COMMOM_SWITCH = "commom_switch";
    
    public static final String PRIZE_SWITCH = "prize_switch";
    public static final String COUPONS_ID = "coupons_id";
    public static final String DAY = "day";
    
    /**
     * SQLite ignores the space before the comma after TYPE and COMMOM_NUM. NAME, DESCRIPT and PURL
     * are the only text columns; all the others are integer.
     */
    public static final String CREATE_TABLE = "create table " 
            + TABLE_NAME
            + " (" 
            + _ID + " integer not null primary key autoincrement, "
            + PRESENT_ID + " integer, " 
            + NAME + " text, " 
            + DESCRIPT + " text, " 
            + PURL + " text, " 
            + SCORE + " integer, "
            + NUM + " integer, "
            + TYPE + " integer ,"
            + STORE_ID + " integer, "
            + PNUM + " integer, "
            + COMMOM_NUM + " integer ,"
            + COMMOM_SWITCH + " integer, "
            + PRIZE_SWITCH + " integer, "
            + COUPONS_ID + " integer, "
            + DAY + " integer "
            + ")";

    /**
     * Unlike the other column classes, this list is named COLUMNS_ARRAY rather than COLUMNS. Its
     * order is the index order fromCursor uses; for example, 4 is PURL and 14 is DAY.
     */
    public static final String[] COLUMNS_ARRAY = {
            _ID, 
            PRESENT_ID, 
            NAME,
            DESCRIPT,
            PURL,
            SCORE,
            NUM,
            TYPE,
            STORE_ID,
            PNUM,
            COMMOM_NUM,
            COMMOM_SWITCH,
            PRIZE_SWITCH,
            COUPONS_ID,
            DAY};

    /**
     * Convert Present -> ContentValues
     */
    public static ContentValues toContentValues(Present present) {
        // Leaves _ID out so that SQLite assigns it. COUPONS_ID comes from couponId, and DAY comes
        // from validDays.
        ContentValues values = new ContentValues();
        values.put(PRESENT_ID, present.presentId);
        values.put(NAME, present.name);
        values.put(DESCRIPT, present.description);
        values.put(PURL, present.imageUrl);
        values.put(SCORE, present.score);
        values.put(NUM, present.num);
        values.put(TYPE, present.type);
        values.put(STORE_ID, present.storeId);
        values.put(PNUM, present.participantNum);
        values.put(COMMOM_NUM, present.commonNum);
        values.put(COMMOM_SWITCH, present.commonSwitch);
        values.put(PRIZE_SWITCH, present.prizeSwitch);
        values.put(COUPONS_ID, present.couponId);
        values.put(DAY, present.validDays);
        return values;
    }

    /**
     * Convert Cursor -> Present
     * 
     * @param cursor
     *            Must be a valid cursor returned from the Present table
     * @return The Present
     */
    public static Present fromCursor(Cursor cursor) {
        // Requires a cursor laid out like COLUMNS_ARRAY. Only indexes 2, 3 and 4 are read as
        // strings, matching the three text columns, and every other index is read with getInt.
        Present present = new Present();
        present.presentId = cursor.getInt(1);
        present.name = cursor.getString(2);
        present.description = cursor.getString(3);
        present.imageUrl=cursor.getString(4);
        present.score=cursor.getInt(5);
        present.num=cursor.getInt(6);
        present.type=cursor.getInt(7);
        present.storeId=cursor.getInt(8);
        present.participantNum=cursor.getInt(9);
        present.commonNum=cursor.getInt(10);
        present.commonSwitch=cursor.getInt(11);
        present.prizeSwitch=cursor.getInt(12);
        present.couponId=cursor.getInt(13);
        present.validDays=cursor.getInt(14);
        return present;
    }
    
}
