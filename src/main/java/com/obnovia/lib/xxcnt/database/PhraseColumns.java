/*
 * Maps Phrase objects to and from the phrase table, whose schema and COLUMNS list share the order
 * _ID, PHRASE_ID, STORE_ID, MEMBER_ID, PHRASE_CONTENT. toContentValues writes the four data
 * columns, and fromCursor reads them back by position 1 to 4.
 */
package com.obnovia.lib.xxcnt.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.obnovia.lib.xxcnt.model.Phrase;

public final class PhraseColumns implements BaseColumns {
	public static final String  TABLE_LABEL="PhraseTable";
	public static final String TABLE_NAME = "phrase";
	public static final String PHRASE_ID = "phrase_id";
	public static final String STORE_ID = "store_id";
	public static final String MEMBER_ID = "member_id";
	public static final String PHRASE_CONTENT = "phrase_content";
	
	public static final String CREATE_TABLE = "create table " 
			+ TABLE_NAME
			+ " (" 
			+ _ID + " integer not null primary key autoincrement, "
			+ PHRASE_ID + " integer, " 
			+ STORE_ID + " integer, " 
            + MEMBER_ID + " integer, " 
            + PHRASE_CONTENT + " text " 
			+ ")";

	public static final String[] COLUMNS = {
            _ID, 
            PHRASE_ID, 
            STORE_ID,
            MEMBER_ID,
            PHRASE_CONTENT
		};

	/**
	 * Convert Phrase -> ContentValues
	 */
	public static ContentValues toContentValues(Phrase phrase) {
		// _ID is not written, so SQLite assigns it on insert, and Phrase.content goes to
		// PHRASE_CONTENT.
		ContentValues values = new ContentValues();
		values.put(PHRASE_ID, phrase.phraseId);
		values.put(STORE_ID, phrase.storeId);
		values.put(MEMBER_ID, phrase.memberId);
		values.put(PHRASE_CONTENT, phrase.content);
		return values;
	}

	/**
	 * Convert Cursor -> Phrase
	 * 
	 * @param cursor
	 *            Must be a valid cursor returned from the Phrase table
	 * @return The Phrase
	 */
	public static Phrase fromCursor(Cursor cursor) {
		// Expects a cursor laid out like COLUMNS; index 0 (_ID) is skipped and index 4 is
		// PHRASE_CONTENT.
		Phrase phrase = new Phrase();
		phrase.phraseId = cursor.getInt(1);
		phrase.storeId = cursor.getInt(2);
		phrase.memberId = cursor.getInt(3);
		phrase.content=cursor.getString(4);
		return phrase;
	}  
}
