/*
 * Maps one flattened row of the active table to and from ActiveBean. Each row carries an activity
 * record, the goods it refers to, and limited-time discount fields side by side. toActiveValues
 * and toGoodsValues each fill a separate slice of those columns, so a caller that wants every
 * column set has to combine both maps. fromCursor goes the other way and reads purely by column
 * position, so it only lines up when the cursor was queried with COLUMNS as its projection, or
 * from a table built by CREATE_TABLE_SQL. CREATE_TABLE_SQL, COLUMNS and the fromCursor indexes
 * must stay in the same order whenever a column is added or moved.
 */
package com.obnovia.lib.xxcnt.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.obnovia.lib.xxcnt.model.ActiveBean;

/**
 * active 表：列名、建表语句，以及与 ActiveBean 之间的转换
 *
 */
public final class ActiveGoodsTable implements BaseColumns {

    /**
     * Builds values for the first twelve data columns only, active_id through goods_snapshot. No
     * goods column, no discount column and no _ID is set, so on insert those are left to the
     * table: null, or the autoincrement key for _ID.
     */
    public static ContentValues toActiveValues(ActiveBean activeBean) {
        ContentValues values = new ContentValues();
        values.put(ACTIVE_ID, activeBean.activeId);
        values.put(STORE_ID, activeBean.storeId);
        values.put(GOODS_ID, activeBean.goodsId);
        values.put(CHANNEL_ID, activeBean.channelId);
        values.put(ACTIVE_TYPE, activeBean.activeType);
        values.put(ACTIVE_STATE, activeBean.activeState);
        values.put(ACTIVE_SORT, activeBean.activeSort);
        values.put(ACTIVE_SHOW, activeBean.activeShow);
        values.put(IS_DEL_MALL, activeBean.isDelMall);
        values.put(IS_DEL_BIZ, activeBean.isDelBiz);
        values.put(ACTIVE_CREATE, activeBean.activeCreate);
        values.put(GOODS_SNAPSHOT, activeBean.goodsSnapshot);
        return values;
    }

    /**
     * Builds values for the goods columns (gc_id through goods_edittime) and the discount columns
     * (sales_id through create_time), and none of the activity columns. Used alone in an update,
     * it leaves the activity columns as they were. Used alone in an insert, it leaves them null.
     */
    public static ContentValues toGoodsValues(ActiveBean activeBean) {
        ContentValues values = new ContentValues();
        values.put(GC_ID, activeBean.gcId);
        values.put(ONSHELF_TIME, activeBean.goodsType);
        values.put(GOODS_STATE, activeBean.goodsState);
        values.put(GOODS_PRICE, activeBean.goodsPrice);
        values.put(GOODS_NAME, activeBean.goodsName);
        values.put(GOODS_DESC, activeBean.goodsDesc);
        values.put(GOODS_QRCODE, activeBean.goodsQrcode);
        values.put(GOODS_BARCODE, activeBean.goodsBarcode);
        values.put(GOODS_ATTENTION, activeBean.goodsTag);
        values.put(GOODS_SERVE, activeBean.goodsServe);
        values.put(GOODS_LINK, activeBean.goodsLink);
        values.put(GOODS_AUDIO, activeBean.goodsAudio);
        values.put(GOODS_FIGURE, activeBean.goodsFigure);
        values.put(IS_HOT, activeBean.isHot);
        values.put(BROWSE_VOL, activeBean.browseVol);
        values.put(SALES_VOL, activeBean.salesVol);
        values.put(GOODS_STORAGE, activeBean.goodsStorage);
        values.put(GOODS_EDIT_TIME, activeBean.goodsEditTime);


        // From here on the keys belong to the limited-time discount group, which follows the goods
        // group in both the schema and COLUMNS.
        values.put(SALES_ID, activeBean.salesId);
        values.put(NEW_PRICE, activeBean.newPrice);
        values.put(START_TIME, activeBean.startTime);
        values.put(END_TIME, activeBean.endTime);
        values.put(NUM, activeBean.num);
        values.put(SALES_NUM, activeBean.salesNum);
        values.put(IS_LONG_TIME, activeBean.isLongTime);
        values.put(SALES_NUM, activeBean.salesNum);
        values.put(CREATE_TIME, activeBean.createTime);
        return values;
    }

    /**
     * Expects a cursor already moved onto a row and does not move it. Index 0 is _ID and is
     * skipped, so each later index n reads COLUMNS[n]. For example, index 7 is COLUMNS[7],
     * active_sort, read with getDouble because the schema declares it double. The getter used for
     * each index must follow the declared type: getString for text, getInt for integer, getDouble
     * for double.
     */
    public static ActiveBean fromCursor(Cursor cursor) {
        ActiveBean activeBean = new ActiveBean();
        activeBean.activeId = cursor.getInt(1);
        activeBean.storeId = cursor.getInt(2);
        activeBean.goodsId = cursor.getInt(3);
        activeBean.channelId = cursor.getInt(4);
        activeBean.activeType = cursor.getInt(5);
        activeBean.activeState = cursor.getInt(6);
        activeBean.activeSort = cursor.getDouble(7);
        activeBean.activeShow = cursor.getInt(8);
        activeBean.isDelMall = cursor.getInt(9);
        activeBean.isDelBiz = cursor.getInt(10);
        activeBean.activeCreate = cursor.getInt(11);
        activeBean.goodsSnapshot = cursor.getString(12);

        // The goods group starts at index 13: 1 for _ID plus 12 activity columns puts gc_id at
        // COLUMNS[13]. It is declared text, hence getString.
        activeBean.gcId = cursor.getString(13);
        activeBean.goodsType = cursor.getInt(14);
        activeBean.goodsState = cursor.getInt(15);
        activeBean.goodsPrice = cursor.getDouble(16);
        activeBean.goodsName = cursor.getString(17);
        activeBean.goodsDesc = cursor.getString(18);
        activeBean.goodsQrcode = cursor.getString(19);
        activeBean.goodsBarcode = cursor.getString(20);
        activeBean.goodsTag = cursor.getString(21);
        activeBean.goodsServe = cursor.getString(22);
        activeBean.goodsLink = cursor.getString(23);
        activeBean.goodsAudio = cursor.getString(24);
        activeBean.goodsFigure = cursor.getString(25);
        activeBean.isHot = cursor.getInt(26);
        activeBean.browseVol = cursor.getInt(27);
        activeBean.salesVol = cursor.getInt(28);
        activeBean.goodsStorage = cursor.getInt(29);
        activeBean.goodsEditTime = cursor.getInt(30);

        // The discount group starts at 31, which is 13 plus the 18 goods columns. newprice at 32
        // is the only double in this group.
        activeBean.salesId = cursor.getInt(31);
        activeBean.newPrice = cursor.getDouble(32);
        activeBean.startTime = cursor.getInt(33);
        activeBean.endTime = cursor.getInt(34);
        activeBean.num = cursor.getInt(35);
        activeBean.salesNum = cursor.getInt(36);

        activeBean.isLongTime = cursor.getInt(37);
        // create_time at index 38 is the last of the 39 columns (0 to 38), so a projection shorter
        // than COLUMNS cannot be used with this method.
        activeBean.createTime = cursor.getInt(38);
        return activeBean;
    }


    /**
     * A name string distinct from the SQL table name; only TABLE appears in the create statement.
     */
    public static final String TABLE_NAME = "ActiveTable";
    /**
     * The SQLite table name that CREATE_TABLE_SQL creates.
     */
    public static final String TABLE = "active";
    public static final String ACTIVE_ID = "active_id";
    public static final String STORE_ID = "store_id";
    public static final String GOODS_ID = "goods_id";
    public static final String CHANNEL_ID = "channel_id";
    public static final String ACTIVE_TYPE = "active_type";
    public static final String ACTIVE_STATE = "active_state";
    public static final String ACTIVE_SORT = "active_sort";
    public static final String ACTIVE_SHOW = "active_show";
    public static final String IS_DEL_MALL = "is_del_mall";
    public static final String IS_DEL_BIZ = "is_del_biz";
    public static final String ACTIVE_CREATE = "active_creat";
    public static final String GOODS_SNAPSHOT = "goods_snapshot";
    //商品
    public static final String GC_ID = "gc_id";
    public static final String ONSHELF_TIME = "onshelf_time";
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
    public static final String GOODS_EDIT_TIME = "goods_edittime";

    public static final String SALES_ID = "sales_id";
    public static final String SALES_GOODS_NAME = "goodsname";
    public static final String NEW_PRICE = "newprice";
    public static final String START_TIME = "start_time";
    public static final String END_TIME = "end_time";
    public static final String NUM = "num";
    public static final String IS_LONG_TIME = "islongtime";
    public static final String CREATE_TIME = "create_time";
    public static final String SALES_NUM = "sales_num";

    /**
     * _ID is an autoincrement local key separate from active_id, which has no unique or not-null
     * constraint, so inserting the same activity twice yields two rows. The column order here is
     * what select * returns, and it matches COLUMNS position by position. The double type name
     * gets REAL affinity in SQLite.
     */
    public static final String CREATE_TABLE_SQL = "create table " + TABLE + " (" +
            _ID + " integer not null primary key autoincrement, " +
            ACTIVE_ID + " integer, " +
            STORE_ID + " integer, " +
            GOODS_ID + " integer, " +
            CHANNEL_ID + " integer, " +
            ACTIVE_TYPE + " integer, " +
            ACTIVE_STATE + " integer, " +
            ACTIVE_SORT + " double, " +
            ACTIVE_SHOW + " integer, " +
            IS_DEL_MALL + " integer, " +
            IS_DEL_BIZ + " integer, " +
            ACTIVE_CREATE + " integer, " +
            GOODS_SNAPSHOT + " text, " +
            //商品
            GC_ID + " text, " +
            ONSHELF_TIME + " integer, " +
            GOODS_STATE + " integer, " +
            GOODS_PRICE + " double, " +
            GOODS_NAME + " text, " +
            GOODS_DESC + " text, " +
            GOODS_QRCODE + " text, " +
            GOODS_BARCODE + " text, " +
            GOODS_ATTENTION + " text, " +
            GOODS_SERVE + " text, " +
            GOODS_LINK + " text, " +
            GOODS_AUDIO + " text, " +
            GOODS_FIGURE + " text, " +
            IS_HOT + " integer, " +
            BROWSE_VOL + " integer, " +
            SALES_VOL + " integer, " +
            GOODS_STORAGE + " integer, " +
            GOODS_EDIT_TIME + " integer, " +

            //限时折扣
            SALES_ID + " integer, " +
            NEW_PRICE + " double, " +
            START_TIME + " integer, " +
            END_TIME + " integer, " +
            NUM + " integer, " +
            SALES_NUM + " integer, " +
            IS_LONG_TIME + " integer, " +
            CREATE_TIME + " integer )";

    /**
     * The projection to pass when querying for fromCursor. Its 39 entries follow the schema order,
     * and fromCursor's indexes are positions in this array.
     */
    public static final String[] COLUMNS = new String[]{
            _ID,
            ACTIVE_ID,
            STORE_ID,
            GOODS_ID,
            CHANNEL_ID,
            ACTIVE_TYPE,
            ACTIVE_STATE,
            ACTIVE_SORT,
            ACTIVE_SHOW,
            IS_DEL_MALL,
            IS_DEL_BIZ,
            ACTIVE_CREATE,
            GOODS_SNAPSHOT,

            //商品
            GC_ID,
            ONSHELF_TIME,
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
            GOODS_STORAGE,
            GOODS_EDIT_TIME,

            //限时折扣
            SALES_ID,
            NEW_PRICE,
            START_TIME,
            END_TIME,
            NUM,
            SALES_NUM,//限时的为已售
            IS_LONG_TIME,
            CREATE_TIME


    };

}
