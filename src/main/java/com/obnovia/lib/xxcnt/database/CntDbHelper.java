/*
 * Defines the local SQLite schema of twenty tables, such as xxorder, xxgoods and membercoupons,
 * and chooses which database file a helper opens. openForStore derives the file name from the
 * PreferenceStore user id and stores it in the static DB_NAME, which the one-argument constructor
 * then reads, so the two must run in that order. SQLiteOpenHelper calls onCreate for a file with
 * no schema and onUpgrade when DB_VERSION exceeds the stored version; onUpgrade drops every table
 * through dropTables and recreates them, so the table lists in onCreate and dropTables must stay
 * in step.
 */
package com.obnovia.lib.xxcnt.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.obnovia.lib.utils.DateUtil;
import com.obnovia.lib.utils.LogUtil;
import com.obnovia.srv.cntim.prefs.PreferenceStore;

public class CntDbHelper extends SQLiteOpenHelper {
	/**
	 * Raising this number makes SQLiteOpenHelper run onUpgrade on each existing file at its next
	 * open, which here deletes all stored rows; a schema edit without a raise reaches only newly
	 * created files.
	 */
	private static final int DB_VERSION = 7;
	/**
	 * Static and shared by all helpers: each openForStore call overwrites it, and a helper takes
	 * the value current at its construction. While it is still null, the one-argument constructor
	 * passes a null name, which SQLiteOpenHelper treats as an in-memory database.
	 */
	private static String DB_NAME = null;
	private static final String TAG = "XunXinCntDBOpenHelper";

	/**
	 * Opens whatever name and version the caller passes, without touching DB_NAME.
	 */
	public CntDbHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
		
	}
	public CntDbHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}
	// Selects the per-user database file name before creating the helper
	public static CntDbHelper openForStore(int storeId, Context context)
	{
		int userId =  PreferenceStore.getInstance().getUserId();
		// Logs the user, store and current time at error level on every call.
		Log.e("-------------userId", userId+"");
		Log.e("-------------storeId", storeId+"");
		Log.e("-------------time", DateUtil.formatNow("yyyy-MM-dd HH:mm:ss.SSS"));
		// The name depends on the user id and only on whether storeId is positive: user 42 with
		// store 7 or store 9 both get xunxincnt_42.db, while user 0 or store -1 gets xunxincnt.db.
		if(userId > 0 && storeId > 0 )
			DB_NAME = "xunxincnt_"+userId+".db";
		else DB_NAME = "xunxincnt.db";
		// The file is not opened here; SQLiteOpenHelper opens it, running onCreate or onUpgrade as
		// needed, on the first getWritableDatabase or getReadableDatabase call.
		return new CntDbHelper(context);
		
	}
	/**
	 * Creates all twenty tables in one pass. If a statement throws, the exception is logged and
	 * thrown again, so the tables after it are not created and the caller gets the error.
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d(TAG, "create database");
		try {
			// Every table gets its own autoincrement _id, and server ids such as order_id carry no
			// unique constraint, so inserting the same order twice leaves two rows unless the
			// writing code deletes or updates first.
			db.execSQL("create table xxorder (_id integer not null primary key autoincrement, "
				+ "order_id integer, " 
				+ "create_time integer, " 
				+ "order_state integer, "
				+ "buyer_id integer, "
				+ "order_msg text, "
				+ "close_reason text, "
				+ "totalprice double, "
				+ "member_name text, "
				+ "member_tel text, "
				+ "address text, "
				+ "delivery_time integer, "
				+ "top integer, "
				+ "order_content text, "
				+ "jiedan_time integer, "
				+ "close_time integer, "
				+ "order_membername text, "
				+ "order_membertel text ,"
				+ "longitude double, "
				+ "latitude double, "
				+ "pay_type integer, "
				+ "pay_id text, "
				+ "pay_name text, "
				+ "pay_isfinish integer, "
				+ "storeid integer, "
				+ "gou_type integer," 
				+ "gou_info text, "
				+"store_name text )");
			// xxclass keeps gc_id as an integer, while xxgoods and active store their gc_id as
			// text.
			db.execSQL("create table xxclass (_id integer not null primary key autoincrement, "
				+ "gc_mb_id integer, "
				+ "gc_mb_parent_id integer, "
				+ "gc_parent_id integer, "
				+ "gc_mb_sort integer, "
				+ "isdelete integer, "
				+ "gc_name text, "
				+ "gc_id integer, "
				+ "store_id integer )");
			
			// sort and top are declared double, so they can hold fractional ordering values.
			db.execSQL("create table xxgoods (_id integer not null primary key autoincrement, "
				+ "goods_id integer, "
				+ "store_id integer, "
				+ "gc_id text, "
				+ "onshelf_time integer, "
				+ "sort double, "
				+ "top double, "
				+ "goods_state integer, "
				+ "goods_price double, "
				+ "goods_name text, "
				+ "goods_desc text, "
				+ "goods_qrcode text, "
				+ "goods_barcode text, "
				+ "goods_attention text, " 
				+ "goods_serve text, " 
				+ "goods_link text, " 
				+ "goods_audio text, " 
				+ "goods_figure text, "
				+ "is_hot integer, "
				+ "browse_vol integer, "
				+ "sales_vol integer, "
				+ "goodsdrop integer, "
				+ "goods_storage integer, "
				+ "goods_addtime integer, "
				+ "goods_edittime integer, "
				+ "gou_num integer, "
				+ "islove integer )");
			
			// Every column except _id has default 0, so a row inserted with only some columns
			// filled reads 0 for the rest; all but mid are declared text.
			db.execSQL("create table xxversion ( _id integer not null primary key autoincrement, "
				+ "mid integer default 0, "
				+ "goods text default 0, "
				+ "goodsexp text default 0, "
				+ "memberver text default 0, "
				+ "smemberver text default 0, "
				+ "cmemberver text default 0, "
				+ "xxorder text default 0, "
				+ "notice text default 0, "
				+ "sales text default 0, "
				+ "credits text default 0, "
				+ "creditstype text default 0, "
				+ "advertise text default 0, "
				+ "present text  default 0,"
				+ "address text  default 0, "
				+ "area text  default 0, "
				+ "exchange text  default 0, " 
				+ "active text  default 0, " 
				+ "store text  default 0, "
				+ "membercoupons text  default 0 )");
			// present rows carry their own store_id, so one file can hold presents of several
			// stores.
			db.execSQL("create table present (_id integer not null primary key autoincrement, "  
					+ "present_id integer, "
					+ "name text, "
					+ "descript text, "
					+ "purl text, "
					+ "score integer, "
					+ "num integer, "
					+ "type integer ,"
					+ "store_id integer, "
					+ "pnum integer, "
					+ "commom_num integer ,"
					+ "commom_switch integer, "
					+ "prize_switch integer, "
					+ "coupons_id integer, "
					+ "day integer )");
			
			db.execSQL("create table advertise (_id integer not null primary key autoincrement, " 
				+ "advertise_id integer, "
				+ "advertise_name text, "
				+ "advertise_link text, " 
				+ "purl text, "
				+ "state integer, "
				+ "store_id integer )");
		
			db.execSQL("create table sign (_id integer not null primary key autoincrement, " 
				+ "sign_id integer, "
				+ "store_id integer, "
				+ "member_id integer, "
				+ "member_name text, "
				+ "sign_type integer, "
				+ "sign_score integer, "
				+ "sign_time integer, "
				+ "sign_day integer )");
			
			// Each exchange row copies store_name, store_address, store_tel and store_owner beside
			// store_id, so reading a row needs no join with Store.
			db.execSQL("create table exchange (_id integer not null primary key autoincrement, " 
					+ "exchange_id integer, " 
					+ "store_id integer, " 
					+ "present_id integer, " 
					+ "present_name text, " 
					+ "member_id integer, " 
					+ "member_name text, " 
					+ "exchange_type integer, "
					+ "exchange_time integer, "
					+ "finished_time integer, "
					+ "exchange_code text, "
					+ "present_url text, "
					+ "type integer, "
					+ "day integer, "
					+ "store_name text, "
					+ "store_address text, "
					+ "store_tel text, "
					+ "store_owner text )");
			
			db.execSQL("create table seller (_id integer not null primary key autoincrement, "
					+ "seller_id integer, "
				+ "seller_name text, "
				+ "member_id integer, "
				+ "member_name text, "
				+ "member_nickname text, "
				+ "member_avatar text, "
				+ "member_sex integer, "
				+ "member_tel text, "
				+ "seller_role text, "
				+ "isserver integer, "
				+ "member_truename text, "
				+ "is_admin integer, "
				+ "member_gdtel text, "
				+ "member_birthday text, "
				+ "allow_order integer, "
				+ "allow_store integer, " 
				+ "is_consult integer, "
				+ "description text, "
				+ "store_id integer )");
		// phrase holds phrase_content keyed by store_id and member_id.
		db.execSQL("create table phrase (_id integer not null primary key autoincrement, " 
				+ "phrase_id integer, " 
				+ "store_id integer, " 
				+ "member_id integer, " 
				+ "phrase_content text )");
			// address has member_id but no store_id column, so its rows are not split by store.
			db.execSQL("create table address (_id integer not null primary key autoincrement, " 
			+ "address_id integer, " 
			+ "member_name text, " 
			+ "member_tel text, " 
			+ "address text, " 
			+ "create_time integer, " 
			+ "member_id integer )");
			
			// SQLite ignores case in type names, so Integer means integer; create_time here is
			// text, unlike the integer create_time of other tables.
			db.execSQL("create table notice ( _id integer not null primary key autoincrement ,"  
					+ "notice_id integer, " 
					+ "notice_type integer, " 
					+ "title text, " 
					+ "create_time text, " 
					+ "content text, " 
					+ "voiceurl text, "
					+ "voicelong Integer, "
					+ "storeid Integer, "
					+ "notice_figure text, "
					+ "voice_automatic Integer, "
					+ "isread Integer )");

			// credits spells its store column storeid, as xxorder, notice and sales do; queries
			// must use the name as declared.
			db.execSQL("create table credits ( _id integer not null primary key autoincrement ," 
					+ "credits_id integer, "
					+ "mid integer, "
					+ "tid integer, "
					+ "create_time integer, "
					+ "give_reason text, "
					+ "score integer, "
					+ "credits_name text, "
					+ "member_name text, "
					+ "storeid integer )");
			// credits_type has no store column, so its rows are not tied to any store in this
			// file.
			db.execSQL("create table credits_type ( _id integer not null primary key autoincrement ," 
					+ "type_id integer, "
					+ "name text, "
					+ "score integer )");
			
			// The same sale columns, except gid, goodsurl and storeid, are repeated in the active
			// table.
			db.execSQL("create table sales (_id integer not null primary key autoincrement, "
					+ "sales_id integer, "
					+ "gid integer, "
					+ "newprice double, "
					+ "start_time integer, "
					+ "end_time integer, "
					+ "num integer, "
					+ "goodsurl text, "
					+ "sales_num integer, "
					+ "islongtime integer, "
					+ "create_time integer, "
					+ "storeid integer )");
			// xxarea uses real-valued sort and top like xxgoods, plus an integer drop_sort.
			db.execSQL("create table xxarea (_id integer not null primary key autoincrement, "
					+ "area_id integer, "
					+ "area_name text, "
					+ "area_figure text, "
					+ "area_label text, "
					+ "area_state integer, "
					+ "browse_vol integer, "
					+ "area_addtime integer, "
					+ "area_edittime integer, "
					+ "sort double, "
					+ "top double, "
					+ "drop_sort integer, "
					+ "store_id integer )");
			// Each active row carries its own fields, then goods columns with the same names and
			// types as in xxgoods, then sale columns as in sales, so one row holds a goods and
			// sale snapshot without joins; goods_snapshot is an extra text column.
			db.execSQL("create table active (_id integer not null primary key autoincrement, "
				+ "active_id integer, "
				
				+ "store_id integer, "
				+ "goods_id integer, "
				+ "channel_id integer, "
				+ "active_type integer, "
				+ "active_state integer, "
				+ "active_sort double, "
				+ "active_show integer, "
				+ "is_del_mall integer, "
				+ "is_del_biz integer, "
				+ "active_creat integer, "
				
				+ "goods_snapshot text, "
				
				+ "gc_id text, "
                + "onshelf_time integer, "
                + "goods_state integer, "
                + "goods_price double, "
                + "goods_name text, "
                + "goods_desc text, "
                + "goods_qrcode text, "
                + "goods_barcode text, "
                + "goods_attention text, " 
                + "goods_serve text, " 
                + "goods_link text, " 
                + "goods_audio text, " 
                + "goods_figure text, "
                + "is_hot integer, "
                + "browse_vol integer, "
                + "sales_vol integer, "
                + "goods_storage integer, "
                + "goods_edittime integer, "
				
			    + "sales_id integer, "
	            + "newprice double, "
	            + "start_time integer, "
	            + "end_time integer, "
	            + "num integer, "
	            + "sales_num integer, "
	            + "islongtime integer, "
	            + "create_time integer )");
			
			// SQLite compares identifiers without regard to case, so store_address in a query
			// finds the STORE_ADDRESS column and store finds this Store table.
			db.execSQL("create table Store (_id integer not null primary key autoincrement, "  
					+ "store_id integer, " 
					+ "store_name text, "
					+ "store_company_name text, "    
					+ "store_tel text, " 
					+ "local_label text, "
					+ "STORE_ADDRESS text, " 
					+ "description text, "
					+ "store_workingtime text, "
					+ "store_sendtime text, "
					+ "position text, "
					+ "longitude double, "
					+ "latitude double, "
					+ "store_img text, "
					+ "member_name text, "
					+ "exchange_rule text, "
					+ "prize_people integer, "
					+ "prize_numtimes integer, "
					+ "prize_mswitch integer, "
					+ "sendmoney double, "
					+ "cashpay integer, "
					+ "wxpay integer, "
					+ "alipay integer, "
					+ "channel_type integer, "
					+ "channel_id integer, "
					+ "member_id integer, "
					+ "isshow integer, "
					+ "store_type integer, "
					+ "sort integer )");

			// storetype keeps channel_id as text, while Store keeps it as an integer.
			db.execSQL("create table storetype ( _id integer not null primary key autoincrement ,"  
					+ "store_type_id integer, "
					+ "store_type_name text, "
					+ "channel_id text, "
					+ "sort integer )");
			// limit_time, limit_money, end_time, remark, state, bindorder and limit_sales are
			// declared Integer, which SQLite reads as integer.
			db.execSQL("create table membercoupons ( _id integer not null primary key autoincrement ,"
					+ "membercoupons_id integer, "
					+ "store_id integer, "
					+ "member_id integer, "
					+ "coupons_id integer, "
					+ "coupons_name text, " 
					+ "coupons_money integer, "
					+ "limit_time Integer, "
					+ "limit_money Integer, "
					+ "create_time integer, "
					+ "end_time Integer, "
					+ "remark Integer, "
					+ "state Integer, "
					+ "bindorder Integer, "
					+ "store_head text, "
					+ "store_name text, "
					+ "limit_sales Integer, "
					+ "limit_class text )");

			
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "create database exception");
			throw new RuntimeException(e);
		}		
	}
	@Override
	public void close() {
		// Closes the database object held by this helper; CntDbManager.close calls this for each
		// cached helper.
		Log.d(TAG, "close database");
		super.close();
	}
	@Override
	public void onOpen(SQLiteDatabase db) {
		// Runs after every successful open, including right after onCreate or onUpgrade.
		Log.d(TAG, "open database");
		super.onOpen(db);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Any version change, e.g. 6 to 7, logs the pair and then rebuilds the schema from
		// scratch, so every row stored in the file is lost.
		LogUtil.debugTagged(TAG, "db onUpgrade: from " + oldVersion + " to " + newVersion);
		// Dropping first is needed because onCreate uses plain create table, which fails on a
		// table that already exists.
		dropTables(db);
		onCreate(db);
	}
	/**
	 * IF EXISTS lets this succeed on a file where some tables were never created; a table added to
	 * onCreate needs a matching drop here, or the create in onUpgrade fails on it.
	 */
	public void dropTables(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS xxorder");
		db.execSQL("DROP TABLE IF EXISTS xxclass");
		db.execSQL("DROP TABLE IF EXISTS xxgoods");
		db.execSQL("DROP TABLE IF EXISTS xxversion");
		db.execSQL("DROP TABLE IF EXISTS present");
		db.execSQL("DROP TABLE IF EXISTS advertise");
		db.execSQL("DROP TABLE IF EXISTS sign");
		db.execSQL("DROP TABLE IF EXISTS exchange");
		db.execSQL("DROP TABLE IF EXISTS seller");
		db.execSQL("DROP TABLE IF EXISTS phrase");
		db.execSQL("DROP TABLE IF EXISTS address");
		db.execSQL("DROP TABLE IF EXISTS notice");
		db.execSQL("DROP TABLE IF EXISTS credits");
		db.execSQL("DROP TABLE IF EXISTS credits_type");
		db.execSQL("DROP TABLE IF EXISTS sales");
		db.execSQL("DROP TABLE IF EXISTS xxarea");
		db.execSQL("DROP TABLE IF EXISTS active");
		db.execSQL("DROP TABLE IF EXISTS Store");
		db.execSQL("DROP TABLE IF EXISTS storetype");
		db.execSQL("DROP TABLE IF EXISTS membercoupons");
	}
}
