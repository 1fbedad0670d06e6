/*
 * Keeps Coupon rows in the membercoupons table, mapping them with MemberCouponsColumns. A batch
 * sync upserts by membercoupons_id, and single rows can be inserted, deleted or marked used. The
 * read methods select the coupons of the user id held in PreferenceStore, newest create_time
 * first. markCouponUsed sets state to 1, which drops a coupon out of countAvailableCoupons, since
 * that method counts only state 0.
 */
package com.obnovia.lib.xxcnt.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnovia.lib.xxcnt.database.MemberCouponsColumns;
import com.obnovia.lib.xxcnt.model.Coupon;
import com.obnovia.srv.cntim.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class CouponsDao extends BaseDao {
    private static final String TAG = "CouponsDao";

    private static CouponsDao instance = null;

    public CouponsDao() {
        super("membercoupons");
    }

    public static CouponsDao getInstance() {
        if (instance == null) {
            instance = new CouponsDao();
        }

        return instance;
    }

    /**
     * Upserts the list in one transaction: it first updates by membercoupons_id and inserts only
     * when no row changed. If any step throws, endTransaction in finally runs without
     * setTransactionSuccessful, so the whole batch is rolled back.
     */
    public void insertOrUpdateCoupons(String storeId, List<Coupon> couponList) {
        SQLiteDatabase db = this.getWritableDb(storeId);

        try {
            /* 启动事务 */
            db.beginTransaction();

            for (Coupon item : couponList) {
                ContentValues values = new ContentValues();

                /* 更新已有记录，不存在时插入 */
                int ret = db.update("membercoupons", MemberCouponsColumns.toContentValues(item), "membercoupons_id"
                        + "=? ", new String[]{String.valueOf(item.id)});
                // update returns the number of rows it matched, so 0 means this id is not stored
                // yet.
                if (ret == 0) {
                    db.insert("membercoupons", null, MemberCouponsColumns.toContentValues(item));
                }
            }

            /* 确认事务 */
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            db.endTransaction();
        }

    }

    public void insertCoupon(String storeId, Coupon item) {
        SQLiteDatabase db = this.getWritableDb(storeId);

        try {
            db.insert("membercoupons", null, MemberCouponsColumns.toContentValues(item));
            Log.i(TAG, "插入礼品到数据库成功！");

        } catch (Exception e) {
            Log.i(TAG, "插入礼品到数据库失败！");
            e.printStackTrace();
        }
    }

    /**
     * Any exception is swallowed, and an unknown id simply deletes nothing.
     */
    public void deleteCoupon(String storeId, String cId) {
        SQLiteDatabase db = this.getWritableDb(storeId);
        String[] whereArgs = new String[]{cId};

        try {
            db.delete("membercoupons", "membercoupons_id=?", whereArgs);
        } catch (Exception e) {

        }
    }

    public void markCouponUsed(String storeId, String cId) {
        SQLiteDatabase db = this.getWritableDb(storeId);
        String[] whereArgs = new String[]{cId};

        ContentValues values = new ContentValues();
        values.put("state", "1");

        db.update("membercoupons", values, "membercoupons_id=?", whereArgs);
    }

    /**
     * Deletes one id per statement with no transaction. If one delete throws, the deletes before
     * it stay done and the rest are skipped without notice.
     */
    public void deleteCoupons(String storeId, String[] cIds) {
        try {
            SQLiteDatabase db = this.getWritableDb(storeId);

            for (int i = 0; i < cIds.length; i++) {
                db.delete("membercoupons", "membercoupons_id=?", new String[]{cIds[i]});
            }
        } catch (Exception e) {

        }
    }

    /**
     * Returns the current user's coupons for every store_id in this database. On an exception it
     * returns whatever rows were read before it.
     */
    public List<Coupon> getMemberCoupons(String storeId) {

        ArrayList<Coupon> list = new ArrayList<Coupon>();

        try {
            SQLiteDatabase db = this.getReadableDb(storeId);

            String[] selectArgs = new String[]{String.valueOf(PreferenceStore.getInstance().getUserId())};

            Cursor cursor = db.query("membercoupons", MemberCouponsColumns.COLUMNS, "member_id=?", selectArgs,
                    null, null, "create_time desc");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(MemberCouponsColumns.fromCursor(cursor));

                }

                cursor.close();
                return list;

            } else {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return list;

    }

    /**
     * Works like getMemberCoupons but also requires store_id to equal storeId.
     */
    public List<Coupon> getStoreCoupons(String storeId) {

        ArrayList<Coupon> list = new ArrayList<Coupon>();

        try {
            SQLiteDatabase db = this.getReadableDb(storeId);

            String[] selectArgs = new String[]{String.valueOf(PreferenceStore.getInstance().getUserId()), storeId};

            Cursor cursor = db.query("membercoupons", MemberCouponsColumns.COLUMNS, "member_id=? and "
                    + "store_id = ?", selectArgs, null, null, "create_time desc");
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    list.add(MemberCouponsColumns.fromCursor(cursor));

                }

                cursor.close();
                return list;

            } else {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

        return list;

    }

    /**
     * Walks every coupon of the current user and counts the usable ones in Java rather than
     * filtering in SQL.
     */
    public int countAvailableCoupons(String storeId) {

        int availCount = 0;
        try {
            SQLiteDatabase db = this.getReadableDb(storeId);

            String[] selectArgs = new String[]{String.valueOf(PreferenceStore.getInstance().getUserId())};

            Cursor cursor = db.query("membercoupons", MemberCouponsColumns.COLUMNS, "member_id=?", selectArgs,
                    null, null, "create_time desc");
            if (cursor != null) {

                while (cursor.moveToNext()) {
                    // A coupon counts when its state is 0 and either its endTime, in seconds, is
                    // still ahead of now, or its limitTime is 0 and its createTime equals its
                    // endTime. For example, with now at 1000 s: endTime 1200 counts; endTime 800
                    // with limitTime 0 and createTime 800 also counts; endTime 800 with createTime
                    // 700 does not.
                    Coupon coupon = MemberCouponsColumns.fromCursor(cursor);
                    // unused, not yet expired or without time limit
                    if (coupon.state == 0 && (coupon.endTime > System.currentTimeMillis() / 1000 || (coupon.limitTime == 0 && coupon.createTime
                            == coupon.endTime)))
                        availCount++;
                }

                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return availCount;

    }
}
