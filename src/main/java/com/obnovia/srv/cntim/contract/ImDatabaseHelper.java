/*
 * Keeps one SQLiteOpenHelper per logged-in account, each backed by its own database file named
 * after that account. getInstance reads the current username from PreferenceStore and either
 * reuses the cached helper or closes it and builds a new one. Callers then use getDatabase, which
 * keeps one open SQLiteDatabase in the helper and reopens it through getWritableDatabase when
 * needed. createTables holds the schema for the roster, message, muc_group and muc_user tables;
 * onCreate runs it for a new file, and onUpgrade reruns it after dropping every table.
 * closeInstance releases both the connection and the helper.
 */
package com.obnovia.srv.cntim.contract;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.obnovia.lib.utils.FileUtils;
import com.obnovia.lib.utils.LogUtil;
import com.obnovia.srv.cntim.constants.Constants;
import com.obnovia.srv.cntim.contract.MessageContract.MessageColumns;
import com.obnovia.srv.cntim.contract.MucGroupContract.MucGroupColumns;
import com.obnovia.srv.cntim.contract.MucUserContract.MucUserColumns;
import com.obnovia.srv.cntim.contract.RosterContract.RosterColumns;
import com.obnovia.srv.cntim.prefs.PreferenceStore;

import java.io.File;
import java.io.IOException;

/**
 * 数据库帮助类，负责数据库的打开和关闭。对应登录用户，创建对应数据库文件
 *
 */
public class ImDatabaseHelper extends SQLiteOpenHelper {

    private static final String TAG = "XunXinCntDatabaseHelper";
    /**
     * Raising this makes SQLiteOpenHelper call onUpgrade on existing files, which drops all four
     * tables and their rows before recreating them.
     */
    private static final int DATABASE_VERSION = 1;

    /**
     * getInstance sets this before each constructor call, because the constructor passes it to
     * SQLiteOpenHelper as the file name; being static, it holds the file name of the last account
     * opened.
     */
    private static String databaseName = null;
    /**
     * Prefix joined to the lowercased account with no separator: account "Bob" gives
     * "xunxincnt_messagebob.db".
     */
    private static String DATABASE_BASE_NAME = "xunxincnt_message";

    /**
     * The one cached helper, replaced when the account changes and cleared by closeInstance.
     */
    private static ImDatabaseHelper instance = null;
    /**
     * Fallback context used by getInstance when it is passed null; set by init.
     */
    private static Context appContext = null;

    /**
     * 记录当前的取得的用户名
     */
    private static String currentAccount = null;

    /**
     * Connection cached by getDatabase and onCreate and closed by closeInstance; each helper holds
     * its own.
     */
    private SQLiteDatabase database = null;

    protected ImDatabaseHelper(Context context) {
        // databaseName must already hold the current account's file name here; getInstance sets it
        // just before constructing.
        super(context, databaseName, null, DATABASE_VERSION);
    }

    /**
     * 保存应用上下文，未传入上下文时使用
     *
     * @param context Any context
     */
    public static void init(Context context) {
        // Only the first context is kept; later calls leave it unchanged.
        if (appContext == null) {
            appContext = context;
        }
    }

    /**
     * 获得数据库帮助类实体
     *
     * @param context 上下文
     * @return 当前用户的数据库帮助类实体，用户名为空时返回null
     */
    @SuppressLint("DefaultLocale")
    public static ImDatabaseHelper getInstance(final Context context) {
        PreferenceStore.getInstance().refresh();
        String accountName = PreferenceStore.getInstance().getUsername();
        // Without a username there is no file to name, so null is returned and the existing helper
        // is neither reused nor closed.
        if (TextUtils.isEmpty(accountName)) {
            return null;
        }
        if (instance != null) {
            // Account names compare case-insensitively, so "Bob" after "bob" reuses the same
            // helper and file; a different name closes the old helper and its connection before
            // the new account's file is used.
            if (TextUtils.isEmpty(currentAccount) || currentAccount.compareToIgnoreCase(accountName) != 0) {
                closeInstance();
            } else {
                return instance;
            }
        }
        // Lowercasing gives one file name for every letter-case spelling of an account;
        // databaseName must be set before the constructor below reads it.
        currentAccount = accountName.toLowerCase();
        databaseName = DATABASE_BASE_NAME + currentAccount + ".db";
        // A null context falls back to the one saved by init.
        if (context == null) {
            instance = new ImDatabaseHelper(appContext);
        } else {
            instance = new ImDatabaseHelper(context);
        }
        return instance;
    }

    /**
     * 获取聊天记录sql db文件，并创建表结构
     *
     * @param exits 是否删除既存数据库并重新创建
     */
    private void initDatabase(boolean exits) {
        if (FileUtils.isStorageAvailable() && FileUtils.getAvailableSpace() > 20) {
            File file = new File(Constants.CACHE_DIR + File.separator + "xunxin" + File.separator + "database");

            if (!file.exists()) {
                file.mkdirs();
            }
            if (file.exists()) {
                boolean needInitTable = false;
                File dbFile = new File(file, databaseName);
                if (!dbFile.exists() || exits) {
                    if (exits) {
                        File[] files = file.listFiles();
                        for (File file2 : files) {
                            boolean delFlag = file2.delete();
                            LogUtil.debugTagged(TAG, "数据库创建前,删除既存数据库【" + file2.getName() + "】是否成功:" + delFlag);
                        }
                    }
                    try {
                        dbFile.createNewFile();
                    } catch (IOException e) {
                        LogUtil.errorTagged(TAG, "initDatabase:" + e);
                    }
                    needInitTable = true;
                }
                if (database == null || !database.isOpen()) {
                    // 以读写方式打开
                    database = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                }
                if (needInitTable) {
                    createTables(database);
                    database.close();
                    database = SQLiteDatabase.openDatabase(dbFile.getAbsolutePath(), null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
                }
            }
        }
    }

    /**
     * Expects an empty database: CREATE TABLE throws where a table already exists, which is why
     * onUpgrade drops them first. In the message table _ID is TEXT, so each row's key comes from
     * the caller rather than from auto-increment.
     */
    private void createTables(SQLiteDatabase db) {
        // The jid column replaces on conflict: inserting a row whose jid already exists deletes
        // the old row first, so the contact gets a new auto-increment _ID.
        db.execSQL(
                "CREATE TABLE " + RosterContract.TABLE_NAME + " (" +
                        RosterColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                        RosterColumns.COLUMN_JID + " TEXT UNIQUE ON CONFLICT REPLACE, " +
                        RosterColumns.COLUMN_ALIAS + " TEXT, " +
                        RosterColumns.COLUMN_STATUS_MESSAGE + " TEXT, " +
                        RosterColumns.COLUMN_FULL_PYM + " TEXT, " +
                        RosterColumns.COLUMN_HEAD_ICON + " TEXT, " +
                        RosterColumns.COLUMN_ROSTER_GROUP + " TEXT);");
        // The index is named from table and column, here idx_roster_alias, and supports lookups
        // and ordering on alias.
        db.execSQL("CREATE INDEX idx_" + RosterContract.TABLE_NAME + "_" + RosterColumns.COLUMN_ALIAS + " ON " +
                RosterContract.TABLE_NAME + " (" + RosterColumns.COLUMN_ALIAS + ")");
        // 创建message表
        db.execSQL("CREATE TABLE " + MessageContract.TABLE_NAME + " (" +
                MessageColumns._ID + " TEXT PRIMARY KEY," +
                MessageColumns.COLUMN_DATE + " INTEGER," +
                MessageColumns.COLUMN_DIRECTION + " INTEGER," +
                MessageColumns.COLUMN_JID + " TEXT," +
                MessageColumns.COLUMN_MESSAGE + " TEXT," +
                MessageColumns.COLUMN_STATUS + " INTEGER," +
                MessageColumns.COLUMN_MSG_TYPE + " INTEGER," +
                MessageColumns.COLUMN_DIALOG_TYPE + " INTEGER," +
                MessageColumns.COLUMN_GROUPCHAT_SENDER + " TEXT," +
                MessageColumns.COLUMN_LOCAL_PATH + " TEXT," +
                MessageColumns.COLUMN_THUMB_URL + " TEXT," +
                MessageColumns.COLUMN_REMOTE_URL + " TEXT," +
                MessageColumns.COLUMN_VOICE_URL + " TEXT," +
                MessageColumns.COLUMN_FAIL_REASON + " TEXT," +
                MessageColumns.COLUMN_FILE_SIZE + " INTEGER," +
                MessageColumns.COLUMN_VOICE_LENGTH + " INTEGER," +
                MessageColumns.COLUMN_VOICE_LOCAL_PATH + " TEXT," +
                MessageColumns.COLUMN_EXTERNAL_DATA + " TEXT," +
                MessageColumns.COLUMN_STORE_ID + " TEXT," +
                MessageColumns.COLUMN_STORE_NAME + " TEXT," +
                MessageColumns.COLUMN_SENDER_NAME + " TEXT," +
                MessageColumns.COLUMN_SENDER_TYPE + " TEXT," +
                MessageColumns.COLUMN_PID + " TEXT);");

        // muc_group and muc_user put no uniqueness on jid, so the same group or member can be
        // stored more than once.
        db.execSQL("CREATE TABLE " + MucGroupContract.TABLE_NAME + " (" +
                MucGroupColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                MucGroupColumns.COLUMN_JID + " TEXT," +
                MucGroupColumns.COLUMN_ROOM_NAME + " TEXT," +
                MucGroupColumns.COLUMN_NICK_NAME + " TEXT);");

        // Member rows point to their group only through the room_jid text; no foreign key ties
        // them to muc_group.
        db.execSQL("CREATE TABLE " + MucUserContract.TABLE_NAME + " (" +
                MucUserColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                MucUserColumns.COLUMN_JID + " TEXT," +
                MucUserColumns.COLUMN_ALIAS + " TEXT," +
                MucUserColumns.COLUMN_ROOM_JID + " TEXT);");
    }

    /**
     * Adopts db as the cached connection only when none is open, so an already open connection is
     * never replaced.
     */
    private void assignDatabase(SQLiteDatabase db, boolean force) {
        if ((database == null || !database.isOpen()) && (database == null || !database.isOpen())) {
            database = db;
        }
    }

    /**
     * 创建数据库和相关的表
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        LogUtil.debugTagged(TAG, "XunXinCntDatabaseHelper onCreate");
        // onCreate runs inside getWritableDatabase when the file has no schema yet; caching db
        // here means getDatabase's later assignDatabase call finds it already set.
        assignDatabase(db, true);
        createTables(db);
    }

    /**
     * 升级 数据库
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        LogUtil.debugTagged(TAG, "XunXinCntDatabaseHelper onUpgrade: from " + oldVersion + " to " + newVersion);
        // Dropping every table discards all stored contacts, messages and groups of this account
        // before onCreate rebuilds an empty schema.
        db.execSQL("DROP TABLE IF EXISTS " + RosterContract.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + MessageContract.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + MucGroupContract.TABLE_NAME);
        db.execSQL("DROP TABLE IF EXISTS " + MucUserContract.TABLE_NAME);
        onCreate(db);
    }

    /**
     * 打开数据库连接
     *
     * @return 已打开的数据库
     */
    public SQLiteDatabase getDatabase() {
        LogUtil.logTagged(TAG, "打开数据库  getSQLiteDatabase start ");
        // Reuses the open connection; otherwise getWritableDatabase opens or creates the file,
        // running onCreate or onUpgrade as needed, and the result is cached.
        if (database != null && database.isOpen()) {
            return database;
        }
        assignDatabase(getWritableDatabase(), false);
        return database;
    }

    /**
     * 退出数据库
     */
    public static void closeInstance() {
        if (instance != null) {
            if (instance.database != null) {
                // The cached connection is closed first, then the helper; once instance is null,
                // the next getInstance builds a fresh helper even for the same account.
                instance.database.close();
            }
            instance.close();
            instance = null;
        }
    }
}
