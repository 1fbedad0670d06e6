/*
 * Maps Notice objects to and from the notice table, where CREATE_TABLE and COLUMNS list the same
 * 12 columns in one order. toContentValues writes every column except _ID, and fromCursor reads
 * them back by position.
 */
package com.obnovia.lib.xxcnt.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.obnovia.lib.xxcnt.model.Notice;

/**
 * Used to define the columns in the DataBase.
 * 
 */
public class NoticeColumns implements BaseColumns {
    public static final String TABLE_LABEL = "NoticeTable";// 本地显示标签
    public static final String TABLE_NAME = "notice";
    public static final String NOTICE_ID = "notice_id";
    public static final String NOTICE_TYPE = "notice_type";
    public static final String TITLE = "title";
    public static final String CREATE_TIME = "create_time";
    public static final String CONTENT = "content";
    public static final String VOICEURL = "voiceurl";
    public static final String VOICELONG = "voicelong";
    public static final String STOREID = "storeid";
    public static final String NOTICE_FIGURE = "notice_figure";
    public static final String VOICE_AUTOMATIC = "voice_automatic";
    public static final String ISREAD = "isread";

    /**
     * The table name is written here as the literal notice rather than TABLE_NAME, so renaming the
     * table means editing both. CREATE_TIME has text affinity, so a number put there is kept in
     * its text form, while fromCursor reads it with getInt.
     */
    public static final String CREATE_TABLE =
            "create table notice"
                    + " ( "
                    + _ID
                    + " integer not null primary key autoincrement ,"
                    + NOTICE_ID
                    + " integer, "
                    + NOTICE_TYPE
                    + " integer, "
                    + TITLE
                    + " text, "
                    + CREATE_TIME
                    + " text, "
                    + CONTENT
                    + " text, "
                    + VOICEURL
                    + " text, "
                    + VOICELONG
                    + " Integer, "
                    + STOREID
                    + " Integer, "
                    + NOTICE_FIGURE
                    + " text, "
                    + VOICE_AUTOMATIC
                    + " Integer, "
                    + ISREAD
                    + " Integer "
                    + ")";

    /**
     * fromCursor reads by index in this order: 1 is NOTICE_ID, 4 is CREATE_TIME and 11 is ISREAD.
     */
    public static final String[] COLUMNS = { 
        _ID,
        NOTICE_ID,
        NOTICE_TYPE,
        TITLE,
        CREATE_TIME,
        CONTENT,
        VOICEURL,
        VOICELONG,
        STOREID,
        NOTICE_FIGURE,
        VOICE_AUTOMATIC,
        ISREAD};
    


	/**
	 * Convert Notice -> ContentValues
	 */
	public static ContentValues toContentValues(Notice notice) {
		// The ISREAD column is filled from extraFlag and VOICELONG from voiceLength, and _ID is
		// left for SQLite to assign.
		ContentValues values = new ContentValues();
		values.put(NOTICE_ID, notice.noticeId);
		values.put(NOTICE_TYPE, notice.noticeType);
		values.put(TITLE, notice.title);
		values.put(CREATE_TIME, notice.createTime);
		values.put(CONTENT, notice.content);
		values.put(VOICEURL, notice.voiceUrl);
		values.put(VOICELONG, notice.voiceLength);
		values.put(STOREID, notice.storeId);
		values.put(NOTICE_FIGURE, notice.figure);
		values.put(VOICE_AUTOMATIC, notice.voiceAuto);
		values.put(ISREAD, notice.extraFlag);
		return values;
	}

	/**
	 * Convert Cursor -> Notice
	 * 
	 * @param cursor
	 *            Must be a valid cursor returned from the Notice table
	 * @return The Notice
	 */
	public static Notice fromCursor(Cursor cursor) {
		// Requires a cursor laid out like COLUMNS. Index 0 (_ID) is not loaded into the Notice,
		// and ISREAD at index 11 goes back into extraFlag.
		Notice notice = new Notice();
		notice.noticeId=cursor.getInt(1);
		notice.noticeType=cursor.getInt(2);
		notice.title=cursor.getString(3);
		notice.createTime=cursor.getInt(4);
		notice.content=cursor.getString(5);
		notice.voiceUrl=cursor.getString(6);
		notice.voiceLength=cursor.getInt(7);
		notice.storeId=cursor.getInt(8);
		notice.figure=cursor.getString(9);
		notice.voiceAuto=cursor.getInt(10);
		notice.extraFlag=cursor.getInt(11);
		return notice;
	}

}
