/*
 * Maps Goods objects to and from rows of an SQLite table. CREATE_TABLE defines the schema and
 * COLUMNS lists the same columns in the same order, while the converter methods turn a Goods into
 * ContentValues for writing and turn a cursor row back into a Goods. Writing is split three ways:
 * the main converter carries catalogue data, and two narrower converters carry the popularity
 * figures and the ISLOVE flag, each with GOODS_ID, so each kind of write touches only its own
 * columns. fromCursor relies on column positions, so it needs a cursor laid out like COLUMNS,
 * while fromCursorByName looks each column up by name instead.
 */
package com.obnovia.lib.xxcnt.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.obnovia.lib.xxcnt.model.Goods;

/**
 * Holds only static constants and converters. The _ID constant comes from BaseColumns and names
 * the autoincrement key, which none of the converters here write, so SQLite assigns it on insert.
 */
public final class GoodsColumns implements BaseColumns{
	public static final String TABLE_LABEL = "GoodsTable";
	public static final String TABLE_NAME = "xxgoods";
	public static final String GOODS_ID = "goods_id";
	public static final String STORE_ID = "store_id";
	public static final String GC_ID = "gc_id";
	public static final String ONSHELF_TIME = "onshelf_time";
	public static final String SORT = "sort";
	public static final String TOP = "top";
	/**
	 * GOODSDROP is declared among the early constants but sits at position 21 in CREATE_TABLE and
	 * COLUMNS, and only those two orders matter to the positional reader.
	 */
	public static final String GOODSDROP = "goodsdrop";
	public static final String GOODS_STATE = "goods_state";
	public static final String GOODS_PRICE = "goods_price";
	public static final String GOODS_NAME = "goods_name";
	public static final String GOODS_DESC = "goods_desc";
    public static final String GOODS_QRCODE = "goods_qrcode";
    public static final String GOODS_BARCODE = "goods_barcode";
	public static final String GOODS_ATTENTION = "goods_attention";
	public static final String GOODS_SERVE = "goods_serve";
	public static final String GOODS_LINK = "goods_link";
	public static final String GOODS_AUDIO = "goods_audio";
	public static final String GOODS_FIGURE = "goods_figure";
	public static final String IS_HOT = "is_hot";
	public static final String BROWSE_VOL = "browse_vol";
	public static final String SALES_VOL = "sales_vol";
	public static final String GOODS_STORAGE = "goods_storage";
	public static final String GOODS_ADDTIME = "goods_addtime";
	public static final String GOODS_EDITTIME = "goods_edittime";
	/**
	 * GOU_NUM and ISLOVE are the last two columns, at positions 25 and 26. toContentValues writes
	 * neither of them, and ISLOVE is written by toLoveContentValues.
	 */
	public static final String GOU_NUM = "gou_num";
	public static final String ISLOVE = "islove";

	/**
	 * The column order here sets the layout that SELECT * returns and must stay identical to
	 * COLUMNS, because fromCursor reads by index. SORT, TOP and GOODS_PRICE are double, and GC_ID
	 * is text while the other ids are integer.
	 */
	public static final String CREATE_TABLE = 
            "create table " 
            + TABLE_NAME + " (" 
            + _ID + " integer not null primary key autoincrement, "
            + GOODS_ID + " integer, "
            + STORE_ID + " integer, "
    		+ GC_ID + " text, "
    		+ ONSHELF_TIME + " integer, "
    		+ SORT + " double, "
    		+ TOP + " double, "
    		+ GOODS_STATE + " integer, "
    		+ GOODS_PRICE + " double, "
    		+ GOODS_NAME + " text, "
    		+ GOODS_DESC + " text, "
            + GOODS_QRCODE + " text, "
            + GOODS_BARCODE + " text, "
    		+ GOODS_ATTENTION + " text, "
    		+ GOODS_SERVE + " text, "
    		+ GOODS_LINK + " text, "
    		+ GOODS_AUDIO + " text, "
    		+ GOODS_FIGURE + " text, "
    		+ IS_HOT + " integer, "
    		+ BROWSE_VOL + " integer, "
    		+ SALES_VOL + " integer, "
    		+ GOODSDROP + " integer, "
    		+ GOODS_STORAGE + " integer, "
    	    + GOODS_ADDTIME + " integer, "
    	    + GOODS_EDITTIME + " integer, "
    	    + GOU_NUM + " integer, "
    	    + ISLOVE + " integer "
            + ")";		
	
	/**
	 * This is the projection for queries whose cursor goes to fromCursor. It holds 27 names, so
	 * index 0 is _ID and index 26 is ISLOVE, and inserting or moving a name shifts every later
	 * index read there.
	 */
	public static final String[] COLUMNS = { 
	    _ID,
        GOODS_ID,
	    STORE_ID,
		GC_ID,
		ONSHELF_TIME,
		SORT,
		TOP,
		GOODS_STATE,
		GOODS_PRICE,
		GOODS_NAME,
		GOODS_DESC,
        GOODS_QRCODE,
        GOODS_BARCODE,
		GOODS_ATTENTION,
		GOODS_SERVE,
		GOODS_LINK,
		GOODS_AUDIO,
		GOODS_FIGURE,
		IS_HOT,
		BROWSE_VOL,
		SALES_VOL,
		GOODSDROP,
		GOODS_STORAGE,
		GOODS_ADDTIME,
   	    GOODS_EDITTIME,
    	GOU_NUM,
    	ISLOVE
	};
	
	/**
	 * Convert Goods -> ContentValues
	 */
	public static ContentValues toContentValues(Goods goods) {
		// Only catalogue columns are written. IS_HOT, BROWSE_VOL, SALES_VOL, GOU_NUM and ISLOVE
		// are absent, so an update built from this map leaves them as they are in the row, and an
		// insert leaves them NULL because the schema declares no defaults.
		ContentValues values = new ContentValues();
		values.put(GOODS_ID, goods.goodsId);
		values.put(STORE_ID, goods.storeId);
		values.put(GC_ID, goods.gcId);
		values.put(ONSHELF_TIME, goods.onshelfTime);
		values.put(SORT, goods.sort);
		values.put(TOP, goods.top);
		values.put(GOODSDROP, goods.goodsDrop);
		values.put(GOODS_STATE, goods.goodsState);
		values.put(GOODS_PRICE, goods.price);
		values.put(GOODS_NAME, goods.goodsName);
		values.put(GOODS_DESC, goods.description);
        values.put(GOODS_QRCODE, goods.qrcode);
        values.put(GOODS_BARCODE, goods.barcode);
		values.put(GOODS_ATTENTION, goods.attention);
		values.put(GOODS_SERVE, goods.serve);
		values.put(GOODS_LINK, goods.link);
		values.put(GOODS_AUDIO, goods.audio);
		values.put(GOODS_FIGURE, goods.figure);
		values.put(GOODS_STORAGE, goods.storage);
		values.put(GOODS_ADDTIME, goods.addTime);
		values.put(GOODS_EDITTIME, goods.editTime);
		return values;
	}
	/**
	 * Convert >热卖参数
	 */
	public static ContentValues toHotContentValues(Goods goods) {
		// Carries GOODS_ID with the three popularity columns only, so writing it changes those
		// figures without touching the catalogue columns set by toContentValues.
		ContentValues values = new ContentValues();
		values.put(GOODS_ID, goods.goodsId);
		values.put(IS_HOT, goods.isHot);
		values.put(BROWSE_VOL, goods.browseVol);
		values.put(SALES_VOL, goods.salesVol);
		return values;
	}	
	/**
	 * Convert >收藏参数
	 */
	public static ContentValues toLoveContentValues(Goods goods) {
		// Stores the flagB field in the ISLOVE column, and GOODS_ID is the only other column
		// included.
		ContentValues values = new ContentValues();
		values.put(GOODS_ID, goods.goodsId);
		values.put(ISLOVE, goods.flagB);
		return values;
	}	
	/**
	 * Convert Cursor -> Goods
	 * 
	 * @param cursor
	 *            Must be a valid cursor returned from the GOODS table
	 * @return The GOODS
	 */
	public static Goods fromCursor(Cursor cursor) {
		// Reads by fixed position and skips index 0 (_ID); each index equals the column's position
		// in COLUMNS. For example, index 9 is GOODS_NAME, because COLUMNS lists _ID, GOODS_ID,
		// STORE_ID, GC_ID, ONSHELF_TIME, SORT, TOP, GOODS_STATE and GOODS_PRICE before it.
		Goods goods = new Goods();
		goods.goodsId=cursor.getInt(1);
		goods.storeId=cursor.getInt(2);
		goods.gcId=cursor.getString(3);
		goods.onshelfTime=cursor.getInt(4);
		goods.sort=cursor.getDouble(5);
		goods.top=cursor.getDouble(6);
		goods.goodsState=cursor.getInt(7);
		goods.price=cursor.getDouble(8);
		goods.goodsName=cursor.getString(9);
		goods.description=cursor.getString(10);
        goods.qrcode=cursor.getString(11);
        goods.barcode=cursor.getString(12);
		goods.attention=cursor.getString(13);
		goods.serve=cursor.getString(14);
		goods.link=cursor.getString(15);
		goods.audio=cursor.getString(16);
		goods.figure=cursor.getString(17);
		goods.isHot=cursor.getInt(18);
		goods.browseVol=cursor.getInt(19);
		goods.salesVol=cursor.getInt(20);
		goods.goodsDrop=cursor.getInt(21);
		goods.storage=cursor.getInt(22);
		goods.addTime=cursor.getInt(23);
		goods.editTime=cursor.getInt(24);
		// GOU_NUM is loaded into guoNum. ISLOVE, on the next line, is loaded into flagB, the same
		// field toLoveContentValues writes back.
		goods.guoNum=cursor.getInt(25);
		goods.flagB=cursor.getInt(26);		
		return goods;
	}
	/**
	 * Convert Cursor -> Goods
	 * 
	 * @param cursor
	 *            Must be a valid cursor returned from the GOODS table
	 * @return The GOODS
	 */
	public static Goods fromCursorByName(Cursor cursor) {
		// Looks up every column index by name, so it accepts a cursor whose projection contains
		// all 26 named columns in any order. getColumnIndex returns -1 for a column that is absent
		// from the projection.
		Goods goods = new Goods();
		goods.goodsId=cursor.getInt(cursor.getColumnIndex(GOODS_ID));
		goods.storeId=cursor.getInt(cursor.getColumnIndex(STORE_ID));
		goods.gcId=cursor.getString(cursor.getColumnIndex(GC_ID));
		goods.onshelfTime=cursor.getInt(cursor.getColumnIndex(ONSHELF_TIME));
		goods.sort=cursor.getDouble(cursor.getColumnIndex(SORT));
		goods.top=cursor.getDouble(cursor.getColumnIndex(TOP));
		goods.goodsState=cursor.getInt(cursor.getColumnIndex(GOODS_STATE));
		goods.price=cursor.getDouble(cursor.getColumnIndex(GOODS_PRICE));
		goods.goodsName=cursor.getString(cursor.getColumnIndex(GOODS_NAME));
		goods.description=cursor.getString(cursor.getColumnIndex(GOODS_DESC));
        goods.qrcode=cursor.getString(cursor.getColumnIndex(GOODS_QRCODE));
        goods.barcode=cursor.getString(cursor.getColumnIndex(GOODS_BARCODE));
		goods.attention=cursor.getString(cursor.getColumnIndex(GOODS_ATTENTION));
		goods.serve=cursor.getString(cursor.getColumnIndex(GOODS_SERVE));
		goods.link=cursor.getString(cursor.getColumnIndex(GOODS_LINK));
		goods.audio=cursor.getString(cursor.getColumnIndex(GOODS_AUDIO));
		goods.figure=cursor.getString(cursor.getColumnIndex(GOODS_FIGURE));
		goods.isHot=cursor.getInt(cursor.getColumnIndex(IS_HOT));
		goods.browseVol=cursor.getInt(cursor.getColumnIndex(BROWSE_VOL));
		goods.salesVol=cursor.getInt(cursor.getColumnIndex(SALES_VOL));
		goods.goodsDrop=cursor.getInt(cursor.getColumnIndex(GOODSDROP));
		goods.storage=cursor.getInt(cursor.getColumnIndex(GOODS_STORAGE));
		goods.addTime=cursor.getInt(cursor.getColumnIndex(GOODS_ADDTIME));
		goods.editTime=cursor.getInt(cursor.getColumnIndex(GOODS_EDITTIME));
		goods.guoNum=cursor.getInt(cursor.getColumnIndex(GOU_NUM));
		goods.flagB=cursor.getInt(cursor.getColumnIndex(ISLOVE));
		return goods;
	}

}
