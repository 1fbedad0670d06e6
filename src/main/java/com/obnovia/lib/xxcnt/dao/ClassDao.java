/*
 * Reads and writes OrderBean rows in the xxclass table, converting each row through
 * ClassTable.toValues and ClassTable.fromCursor. Rows form a tree through gc_mb_parent_id, so
 * callers can list one parent's children, list all non-root rows, or look up one name by gc_id.
 * One lazily created instance is shared through getInstance.
 */
package com.obnovia.lib.xxcnt.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnovia.lib.utils.LogUtil;
import com.obnovia.lib.xxcnt.database.ClassTable;
import com.obnovia.lib.xxcnt.model.OrderBean;

import java.util.ArrayList;
import java.util.List;

public class ClassDao extends BaseDao {
    public static final String TAG = "ClassDao";
    private static ClassDao instance = null;

    public ClassDao() {
        super("xxclass");
    }

    public static ClassDao getInstance() {
        if (instance == null) {
            instance = new ClassDao();
        }

        return instance;
    }

    /**
     * Exceptions are only printed, so the caller gets no signal. SQLiteDatabase.insert itself
     * reports a failed insert by returning -1 rather than by throwing.
     */
    public void insertClass(String storeId, OrderBean aClass) {
        SQLiteDatabase db = this.getWritableDb(storeId);

        try {

            db.insert("xxclass", null, ClassTable.toValues(aClass));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Inserts the whole list in one transaction and returns true only if every row went in. The
     * first insert that returns a negative id ends the transaction without marking it successful,
     * which rolls back the rows already inserted; an exception does the same. An empty list
     * commits nothing and returns true.
     */
    public boolean insertAllClasses(String storeId, List<OrderBean> list) {
        SQLiteDatabase db = this.getWritableDb(storeId);

        try {
            /* 启动事务 */
            db.beginTransaction();

            long ret;
            for (OrderBean item : list) {
                ret = db.insert("xxclass", null, ClassTable.toValues(item));
                if (ret < 0) {
                    db.endTransaction();
                    LogUtil.errorTagged(TAG, "insertAllClass return " + ret);
                    return false;
                }
            }

            /* 确认事务 */
            db.setTransactionSuccessful();
            db.endTransaction();
            return true;

        } catch (Exception e) {
            db.endTransaction();
            e.printStackTrace();
        }

        return false;
    }

    public List<OrderBean> getClassesByParent(String storeId, int parentId) {
        ArrayList<OrderBean> list = new ArrayList<OrderBean>();
        SQLiteDatabase db = this.getReadableDb(storeId);

        // parentId is an int, so it is joined into the SQL as a number; for example, 5 gives
        // "where gc_mb_parent_id = 5".
        Cursor cursor = db.rawQuery("select * from xxclass where gc_mb_parent_id = " + parentId, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    list.add(ClassTable.fromCursor(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return list;
    }

    /**
     * Returns gc_name from the first row whose gc_id equals gcId, or an empty string when no row
     * matches.
     */
    public String getClassName(String storeId, String gcId) {
        SQLiteDatabase db = this.getReadableDb(storeId);
        String className = "";

        Cursor cursor = db
                .query("xxclass", new String[]{"gc_name"},
                        "gc_id = ?", new String[]{gcId},
                        null, null, null);

        if (cursor != null) {
            if (cursor.moveToNext()) {
                className = cursor.getString(0);
            }
            cursor.close();
        }

        return className;
    }

    public List<OrderBean> getChildClasses(String storeId) {
        ArrayList<OrderBean> list = new ArrayList<OrderBean>();
        SQLiteDatabase db = this.getReadableDb(storeId);

        // Leaves out top-level rows, whose parent is -1 (the same value as BaseDao.ROOT_ID), and
        // also requires the store_id column to equal storeId.
        Cursor cursor = db.rawQuery("select * from xxclass"
                + " where gc_mb_parent_id != -1 and store_id = ?", new String[]{String.valueOf(storeId)});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    list.add(ClassTable.fromCursor(cursor));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return list;
    }
}
