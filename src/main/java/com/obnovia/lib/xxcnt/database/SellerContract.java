/*
 * Describes the SQLite table of cached sellers and converts between its rows and Seller objects.
 * CREATE_TABLE_SQL creates the table, toContentValues turns a Seller into column values for an
 * insert or update, and fromCursor rebuilds a Seller from the current row. Reading is by position,
 * so the cursor must come from a query that uses COLUMNS and be moved onto a row before fromCursor
 * is called.
 */
package com.obnovia.lib.xxcnt.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.obnovia.lib.xxcnt.model.Seller;

public final class SellerContract implements BaseColumns {

    public static final String TABLE_NAME = "seller";

    public static final String SELLER_ID = "seller_id";
    public static final String SELLER_NAME = "seller_name";
    public static final String MEMBER_ID = "member_id";
    public static final String MEMBER_NAME = "member_name";
    public static final String MEMBER_NICKNAME = "member_nickname";
    public static final String MEMBER_AVATAR = "member_avatar";
    public static final String MEMBER_SEX = "member_sex";
    public static final String MEMBER_TEL = "member_tel";
    public static final String SELLER_ROLE = "seller_role";
    public static final String IS_SERVER = "isserver";
    public static final String MEMBER_TRUENAME = "member_truename";
    public static final String IS_ADMIN = "is_admin";
    public static final String MEMBER_GDTEL = "member_gdtel";
    public static final String MEMBER_BIRTHDAY = "member_birthday";
    public static final String ALLOW_ORDER = "allow_order";
    public static final String ALLOW_STORE = "allow_store";
    public static final String IS_CONSULT = "is_consult";
    public static final String DESCRIPTION = "description";
    public static final String STORE_ID = "store_id";

    /**
     * Names, phone numbers, role, birthday and description are text, while ids, sex and the is_
     * and allow_ flags are integers. Only _id is constrained, so nothing stops two rows from
     * sharing a seller_id or member_id.
     */
    public static final String CREATE_TABLE_SQL =
            "create table " + TABLE_NAME + " ("
            + _ID + " integer not null primary key autoincrement, "
            + SELLER_ID + " integer, "
            + SELLER_NAME + " text, "
            + MEMBER_ID + " integer, "
            + MEMBER_NAME + " text, "
            + MEMBER_NICKNAME + " text, "
            + MEMBER_AVATAR + " text, "
            + MEMBER_SEX + " integer, "
            + MEMBER_TEL + " text, "
            + SELLER_ROLE + " text, "
            + IS_SERVER + " integer, "
            + MEMBER_TRUENAME + " text, "
            + IS_ADMIN + " integer, "
            + MEMBER_GDTEL + " text, "
            + MEMBER_BIRTHDAY + " text, "
            + ALLOW_ORDER + " integer, "
            + ALLOW_STORE + " integer, "
            + IS_CONSULT + " integer, "
            + DESCRIPTION + " text, "
            + STORE_ID + " integer "
            + ")";

    /**
     * The 20 entries set the positions fromCursor reads, from 0 for _id to 19 for store_id;
     * inserting a column in the middle shifts every later index.
     */
    public static final String[] COLUMNS = new String[]{
            _ID,
            SELLER_ID,
            SELLER_NAME,
            MEMBER_ID,
            MEMBER_NAME,
            MEMBER_NICKNAME,
            MEMBER_AVATAR,
            MEMBER_SEX,
            MEMBER_TEL,
            SELLER_ROLE,
            IS_SERVER,
            MEMBER_TRUENAME,
            IS_ADMIN,
            MEMBER_GDTEL,
            MEMBER_BIRTHDAY,
            ALLOW_ORDER,
            ALLOW_STORE,
            IS_CONSULT,
            DESCRIPTION,
            STORE_ID
    };

    /**
     * Puts every field except _id, so an insert lets SQLite assign the key. Field and column names
     * differ in places: nickname goes to member_nickname and landline goes to member_gdtel.
     */
    public static ContentValues toContentValues(Seller sell) {
        ContentValues values = new ContentValues();
        values.put(SELLER_ID, sell.sellerId);
        values.put(SELLER_NAME, sell.sellerName);
        values.put(MEMBER_ID, sell.memberId);
        values.put(MEMBER_NAME, sell.memberName);
        values.put(MEMBER_NICKNAME, sell.nickname);
        values.put(MEMBER_AVATAR, sell.avatar);
        values.put(MEMBER_SEX, sell.sex);
        values.put(MEMBER_TEL, sell.tel);
        values.put(SELLER_ROLE, sell.sellerRole);
        values.put(IS_SERVER, sell.isServer);
        values.put(MEMBER_TRUENAME, sell.trueName);
        values.put(IS_ADMIN, sell.isAdmin);
        values.put(MEMBER_GDTEL, sell.landline);
        values.put(MEMBER_BIRTHDAY, sell.birthday);
        values.put(ALLOW_ORDER, sell.allowOrder);
        values.put(ALLOW_STORE, sell.allowStore);
        values.put(IS_CONSULT, sell.isConsult);
        values.put(DESCRIPTION, sell.description);
        values.put(STORE_ID, sell.storeId);
        return values;
    }

    /**
     * Skips position 0 and fills each field from the matching COLUMNS index, using getString for
     * text columns and getInt for integer ones. For example, member_sex at index 7 goes through
     * getInt(7) into sex, and member_tel at index 8 goes through getString(8) into tel.
     */
    public static Seller fromCursor(Cursor cursor) {
        Seller seller = new Seller();
        seller.sellerId = cursor.getInt(1);
        seller.sellerName = cursor.getString(2);
        seller.memberId = cursor.getInt(3);
        seller.memberName = cursor.getString(4);
        seller.nickname = cursor.getString(5);
        seller.avatar = cursor.getString(6);
        seller.sex = cursor.getInt(7);
        seller.tel = cursor.getString(8);
        seller.sellerRole = cursor.getString(9);
        seller.isServer = cursor.getInt(10);
        seller.trueName = cursor.getString(11);
        seller.isAdmin = cursor.getInt(12);
        seller.landline = cursor.getString(13);
        seller.birthday = cursor.getString(14);
        seller.allowOrder = cursor.getInt(15);
        seller.allowStore = cursor.getInt(16);
        seller.isConsult = cursor.getInt(17);
        seller.description = cursor.getString(18);
        // Index 19, store_id, is the last column, so a column appended to COLUMNS would be read at
        // index 20.
        seller.storeId = cursor.getInt(19);
        return seller;
    }

    public static final String SELLER_TABLE_NAME = "SellerTable";
}
