/*
 * Declares the schema of an SQLite table with an integer mid and one text column for each named
 * category. Unlike the other contracts it has no conversion methods, only column names, the create
 * statement and the projection.
 */
package com.obnovia.lib.xxcnt.database;

import android.provider.BaseColumns;

public final class VersionContract implements BaseColumns {

    public static final String TABLE_NAME = "xxversion";

    public static final String MID = "mid";
    public static final String GOODS = "goods";
    public static final String GOODS_EXP = "goodsexp";
    public static final String MEMBER_VER = "memberver";
    public static final String S_MEMBER_VER = "smemberver";
    public static final String C_MEMBER_VER = "cmemberver";
    public static final String XX_ORDER = "xxorder";
    public static final String NOTICE = "notice";
    public static final String SALES = "sales";
    public static final String CREDITS = "credits";
    public static final String CREDITS_TYPE = "creditstype";
    public static final String ADVERTISE = "advertise";
    public static final String PRESENT = "present";
    public static final String ADDRESS = "address";
    public static final String AREA = "area";
    public static final String EXCHANGE = "exchange";
    public static final String ACTIVE = "active";
    public static final String STORE = "store";
    public static final String MEMBER_COUPONS = "membercoupons";

    /**
     * Every column except _id defaults to 0, so a row inserted with only some values holds 0 in
     * the rest. For example, inserting just mid 3 leaves goods and all the other columns at 0.
     */
    public static final String CREATE_TABLE_SQL =
            "create table " + TABLE_NAME + " ( "
            + _ID + " integer not null primary key autoincrement, "
            + MID + " integer default 0, "
            + GOODS + " text default 0, "
            + GOODS_EXP + " text default 0, "
            + MEMBER_VER + " text default 0, "
            + S_MEMBER_VER + " text default 0, "
            + C_MEMBER_VER + " text default 0, "
            + XX_ORDER + " text default 0, "
            + NOTICE + " text default 0, "
            + SALES + " text default 0, "
            + CREDITS + " text default 0, "
            + CREDITS_TYPE + " text default 0, "
            + ADVERTISE + " text default 0, "
            + PRESENT + " text  default 0,"
            + ADDRESS + " text  default 0, "
            + AREA + " text  default 0, "
            + EXCHANGE + " text  default 0, "
            + ACTIVE + " text  default 0, "
            + STORE + " text  default 0, "
            + MEMBER_COUPONS + " text  default 0 "
            + ")";

    /**
     * Lists all 20 columns in table order, from index 0 for _id through 19 for membercoupons, so
     * reading a row by index follows the table layout.
     */
    public static final String[] COLUMNS = new String[]{
            _ID,
            MID,
            GOODS,
            GOODS_EXP,
            MEMBER_VER,
            S_MEMBER_VER,
            C_MEMBER_VER,
            XX_ORDER,
            NOTICE,
            SALES,
            CREDITS,
            CREDITS_TYPE,
            ADVERTISE,
            PRESENT,
            ADDRESS,
            AREA,
            EXCHANGE,
            ACTIVE,
            STORE,
            MEMBER_COUPONS
    };

    /**
     * This name is separate from TABLE_NAME, which is xxversion; the create statement uses only
     * TABLE_NAME.
     */
    public static final String VERSION_TABLE_NAME = "VersionTable";
}
