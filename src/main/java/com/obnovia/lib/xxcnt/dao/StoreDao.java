/*
 * Persists and queries shop rows in the Store table of the per-member database chosen by mid,
 * through one shared, lazily created instance. Writes are upserts keyed by store_id. Each tries an
 * update of the editable columns first and falls back to a full insert built by StoreContract only
 * when no row matched, inside a transaction whose failure is printed and rolled back. Reads map
 * each cursor row with StoreContract.fromCursor. Several of them limit results to the channel and
 * current store held in StorePrefs2, and the search and single-store reads fill in distance from
 * the position held in PreferenceStore.
 */
package com.obnovia.lib.xxcnt.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.database.StoreContract;
import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.srv.cntim.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class StoreDao extends BaseDao {

    private static final String TAG = "StoreDao";

    public StoreDao() {
        // Passes the same name that every query below uses as its table.
        super("Store");
    }

    private static StoreDao instance = null;

    /**
     * Creates the instance on the first call and returns that same object afterwards, so all
     * callers share it.
     */
    public static StoreDao getInstance() {
        if (instance == null)
            instance = new StoreDao();
        return instance;
    }

    /**
     * 保存店铺
     */
    public synchronized void saveStores(String mid, List<Store> stores) {
        // Upserts each store in one transaction, synchronized on the shared instance so it does
        // not interleave with saveStore or updateShowStatus. If any update or insert throws,
        // setTransactionSuccessful is skipped and the whole batch is rolled back. The exception is
        // only printed, so the caller sees no error.
        SQLiteDatabase db = getWritableDb(mid);
        try {
            db.beginTransaction();

            for (Store store : stores) {
                ContentValues values = new ContentValues();
                values.put("member_name", store.memberName);
                values.put("store_tel", store.storeTel);
                values.put("local_label", store.alias);
                values.put("STORE_ADDRESS", store.storeAddress);
                values.put("description", store.description);
                values.put("store_workingtime", store.workingTime);
                values.put("store_sendtime", store.sendTime);
                values.put("position", store.position);
                values.put("longitude", store.longitude);
                values.put("latitude", store.latitude);
                values.put("store_img", store.storeImage);
                values.put("exchange_rule", store.exchangeRule);
                values.put("prize_people", store.prizePeople);
                values.put("prize_numtimes", store.prizeTimes);
                values.put("prize_mswitch", store.prizeMSwitch);
                values.put("sendmoney", store.sendMoney);
                values.put("cashpay", store.cashPay);
                values.put("wxpay", store.wxPay);
                values.put("alipay", store.aliPay);
                values.put("isshow", store.isShown);

                // Type, name and sort are refreshed here for existing rows, while saveStore leaves
                // them out of its update.
                values.put("store_type", store.storeType);
                values.put("store_name", store.storeName);
                values.put("sort", store.sort);

                // Example: a store with storeId 7 that is not yet in the table updates 0 rows, so
                // the full row from StoreContract is inserted instead. If the row exists, only the
                // columns set above change.
                int affectedRow = db.update("Store", values, "store_id=?",
                        new String[]{String.valueOf(store.storeId)});
                if (affectedRow == 0) {
                    db.insert("Store", null, StoreContract.toContentValues(store));
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 保存店铺
     */
    public synchronized void saveStore(String mid, Store store) {
        // Same upsert as saveStores for a single store, except that store_type, store_name and
        // sort are not in the update. An existing row keeps its stored values for them, and they
        // are written only when the row is inserted.
        SQLiteDatabase db = getWritableDb(mid);
        try {
            db.beginTransaction();

            ContentValues values = new ContentValues();
            values.put("member_name", store.memberName);
            values.put("store_tel", store.storeTel);
            values.put("local_label", store.alias);
            values.put("STORE_ADDRESS", store.storeAddress);
            values.put("description", store.description);
            values.put("store_workingtime", store.workingTime);
            values.put("store_sendtime", store.sendTime);
            values.put("position", store.position);
            values.put("longitude", store.longitude);
            values.put("latitude", store.latitude);
            values.put("store_img", store.storeImage);
            values.put("exchange_rule", store.exchangeRule);
            values.put("prize_people", store.prizePeople);
            values.put("prize_numtimes", store.prizeTimes);
            values.put("prize_mswitch", store.prizeMSwitch);
            values.put("sendmoney", store.sendMoney);
            values.put("cashpay", store.cashPay);
            values.put("wxpay", store.wxPay);
            values.put("alipay", store.aliPay);
            values.put("isshow", store.isShown);

            int affectedRow = db.update("Store", values, "store_id=?",
                    new String[]{String.valueOf(store.storeId)});
            if (affectedRow == 0) {
                db.insert("Store", null, StoreContract.toContentValues(store));
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 更新店铺显示状态
     */
    public synchronized void updateShowStatus(String mid, Store store) {
        // Writes only isshow for the matching store_id. No row is inserted when the id is absent,
        // and errors are printed and rolled back.
        SQLiteDatabase db = getWritableDb(mid);
        try {
            db.beginTransaction();

            ContentValues values = new ContentValues();
            values.put("isshow", store.isShown);

            db.update("Store", values, "store_id=?",
                    new String[]{String.valueOf(store.storeId)});
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 删除店铺
     */
    public void deleteStores(String mid, String[] storeIds) {
        // Deletes every listed id in one transaction, so a failure part way through also rolls
        // back the earlier deletes. Ids that match no row are ignored.
        SQLiteDatabase db = getWritableDb(mid);
        try {
            db.beginTransaction();

            for (int i = 0; i < storeIds.length; i++) {
                db.delete("Store", "store_id=?", new String[]{storeIds[i]});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 删除店铺
     */
    public void deleteStore(String mid, String storeId) {
        // Single delete with no explicit transaction or exception handling, so any database error
        // reaches the caller.
        getWritableDb(mid).delete("Store", "store_id=?", new String[]{storeId});
    }

    /**
     * 更新店铺显示状态
     */
    public void updateShow(String mid, int storeId, int isShow) {
        // Stores isShow exactly as given, with no transaction or catch. An unknown storeId changes
        // nothing.
        SQLiteDatabase db = getWritableDb(mid);
        ContentValues values = new ContentValues();
        values.put("isshow", isShow);
        db.update("Store", values, "store_id=?",
                new String[]{String.valueOf(storeId)});
    }

    public List<Store> getVisibleStores(String mid) {
        List<Store> stores = new ArrayList<>();
        SQLiteDatabase db = getReadableDb(mid);
        // Only rows in the StorePrefs2 channel with isshow 0 are read.
        Cursor cursor = db.query("Store", StoreContract.COLUMNS, "channel_id=? and isshow=?", new String[]{
                String.valueOf(StorePrefs2.getInstance().getChannelId()), "0"
        }, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Store store = StoreContract.fromCursor(cursor);
                // Leaves out the store whose id equals the current store id held in StorePrefs2.
                if(StorePrefs2.getInstance().getStoreId()!=store.storeId){
                        stores.add(store);
                }

            }
            cursor.close();
        }
        return stores;
    }

    public List<Store> getStoresByIds(String mid, List<Integer> storeIds) {
        List<Store> stores = new ArrayList<>();
        SQLiteDatabase db = getReadableDb(mid);

        // Reads the same channel and isshow 0 rows as getVisibleStores, then filters them by
        // storeIds in memory with List.contains. An empty id list therefore returns an empty list,
        // and the result order follows the query, not storeIds.
        Cursor cursor = db.query("Store", StoreContract.COLUMNS, "channel_id=? and isshow=?", new String[]{
                String.valueOf(StorePrefs2.getInstance().getChannelId()), "0"
        }, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Store store = StoreContract.fromCursor(cursor);
                if (storeIds.contains(store.storeId)) {
                    if(StorePrefs2.getInstance().getStoreId()!=store.storeId){
                        stores.add(store);
                    }
                }
            }
            cursor.close();
        }
        return stores;
    }

    public String getStoreName(String mid, int storeId) {
        Store store = null;
        SQLiteDatabase db = getReadableDb(mid);
        // Only the first matching row is used. With no row, the result is an empty string rather
        // than null.
        Cursor cursor = db.query("Store", StoreContract.COLUMNS, "store_id=?",
                new String[]{String.valueOf(storeId)}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                store = StoreContract.fromCursor(cursor);
            }
            cursor.close();
        }

        return store == null ? "" : store.storeName;
    }

    public Store getStore(String mid, int storeId) {
        SQLiteDatabase db = getReadableDb(mid);
        Cursor cursor = db.query("Store", StoreContract.COLUMNS, "store_id=?",
                new String[]{String.valueOf(storeId)}, null, null, null);
        // A blank Store is returned when no row matches, so callers never get null but must check
        // its fields.
        Store store = new Store();
        if (cursor != null) {
            if (cursor.moveToNext()) {
                store = StoreContract.fromCursor(cursor);
                // Distance runs from the store to the position in PreferenceStore and is truncated
                // to a whole number by the int cast.
                store.distance = (int) distance(store.longitude, store.latitude, PreferenceStore.getInstance().getLongitude(),PreferenceStore.getInstance().getLatitude());
            }
            cursor.close();
        }
        return store;
    }

    public List<Store> searchStores(String mid, String name) {
        List<Store> stores = new ArrayList<>();
        SQLiteDatabase db = getReadableDb(mid);
        // Matches the name as a substring in any channel, regardless of isshow. Any % or _ inside
        // name acts as a LIKE wildcard, and a null name becomes the text "%null%".
        Cursor cursor = db.rawQuery("select * from Store where store_name like ? ", new String[]{"%" + name + "%"});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Store store = StoreContract.fromCursor(cursor);
                store.distance = (int) distance(store.longitude, store.latitude,
                        PreferenceStore.getInstance().getLongitude(),PreferenceStore.getInstance().getLatitude());

                    stores.add(store);
            }
            cursor.close();
        }
        return stores;
    }

    public List<Store> searchStoresInChannel(String mid, int channelId, String name) {
        List<Store> stores = new ArrayList<>();
        SQLiteDatabase db = getReadableDb(mid);
        // Same as searchStores but limited to isshow 0 and the given channelId, an int appended
        // directly to the SQL text.
        Cursor cursor = db.rawQuery("select * from Store where isshow = 0 and store_name like ? and channel_id = " + channelId,
                new String[]{"%" + name + "%"});
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Store store = StoreContract.fromCursor(cursor);
                store.distance = (int) distance(store.longitude, store.latitude,
                        PreferenceStore.getInstance().getLongitude(),PreferenceStore.getInstance().getLatitude());
                
                    stores.add(store);
            }
            cursor.close();
        }
        return stores;
    }

    /**
     * 经纬度获取距离(单位：米)
     *
     * @param lng1 第一点的经度
     * @param lat1 第一点的纬度
     * @param lng2 第二点的经度
     * @param lat2 第二点的纬度
     * @return 返回的距离，单位m
     */

    public static double distance(double lng1, double lat1, double lng2,
                                  double lat2) {

        // Arguments are longitude then latitude for each point.
        double cos = Math.cos(Math.PI * lat1 / 180);
        // Treats the points as lying on a flat plane. The longitude difference is scaled by the
        // cosine of lat1 and combined with the latitude difference by Pythagoras, then the result
        // is multiplied by fixed constants. Example: two points on the equator one degree of
        // longitude apart give sqrt(1) / 32.87 * 3600000, about 109522.
        return Math.sqrt(cos * cos * ((lng1 - lng2) * (lng1 - lng2)) + (lat2 - lat1) * (lat2 - lat1)) / 32.87 * 3.6E06;
    }

    public int getStoreCount(String mid) {
        SQLiteDatabase db = getReadableDb(mid);
        // Counts every row in the table, across all channels and visibility states, by fetching
        // them all and reading the cursor size.
        Cursor cursor = db.query("Store", StoreContract.COLUMNS, null, null, null, null, null);
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return count;
    }
}
