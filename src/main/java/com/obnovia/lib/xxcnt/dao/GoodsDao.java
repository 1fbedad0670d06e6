/*
 * Reads and writes goods rows in the xxgoods table of the database that BaseDao returns for a
 * store id, and turns each joined row into a Goods whose sale state and price are worked out on
 * the spot. Every list query left-joins sales on gid=goods_id, orders by goods_id then sales_id
 * descending, evaluates each row's sale fields against the current time, and keeps only the first
 * row per goods id. The static decimalFormat and discountRate are set by getInstance and read by
 * every query that rewrites a price, so getInstance has to run before those queries. The batch
 * writes match rows by goods_id and run inside one transaction per call.
 */
package com.obnovia.lib.xxcnt.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.obnovia.lib.utils.LogUtil;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.database.GoodsColumns;
import com.obnovia.lib.xxcnt.model.Goods;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * Extends BaseDao, which supplies getReadableDb, getWritableDb and the inherited tableName field
 * that clearTable checks.
 */
public class GoodsDao extends BaseDao {
    public final static String TAG = "GoodsDao";
    /**
     * Lazily created shared instance. The public constructor can still make other instances, and
     * all of them share the same static decimalFormat and discountRate.
     */
    private static GoodsDao instance = null;
    /**
     * Two-decimal formatter used to round discounted prices. It is rebuilt on each getInstance
     * call and is null until the first one.
     */
    private static DecimalFormat decimalFormat;
    /**
     * Multiplier applied to a goods price when its sale is used up, over or not yet running. It
     * starts at 1, which leaves prices unchanged, and each getInstance call replaces it with the
     * stored discount divided by 10.
     */
    private static double discountRate = 1;

    /**
     * Passes the table name xxgoods to BaseDao; the SQL in this class also names xxgoods directly.
     */
    public GoodsDao() {
        super("xxgoods");
    }

    /**
     * Creates the instance on first use but refreshes decimalFormat and discountRate on every
     * call, so a discount changed in StorePrefs2 takes effect the next time any caller goes
     * through getInstance. Because both fields are static, callers holding an older reference use
     * whatever rate the latest getInstance call set.
     */
    public static GoodsDao getInstance() {
        if (instance == null) {
            instance = new GoodsDao();
        }
        // Locale.US fixes the decimal separator to a dot, which Double.valueOf needs to parse the
        // formatted text back. A locale with a comma separator would produce text such as 7,99,
        // which Double.valueOf rejects.
        decimalFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));
        // Example: a stored discount of 8 gives 8 / 10 = 0.8, so a price of 9.99 later becomes
        // 7.992, formatted as 7.99. A discount of 10 gives 1.0 and leaves prices as they are.
        discountRate = Double.valueOf(StorePrefs2.getInstance().getDiscount()) / 10;

        return instance;
    }

    /**
     * Returns the active goods (goods_state not 0) of store s_id whose gc_id compares at or below
     * "0", with one entry per goods id. Each entry carries the sale fields and state from that
     * goods' row with the highest sales_id. An empty list comes back when nothing matches or
     * rawQuery returns null.
     */
    public List<Goods> getGoodsList(String s_id) {
        List<Goods> goodsList = new ArrayList<Goods>();
        Goods new_goods = new Goods();
        boolean bfirst = true;
        // Whole seconds since the epoch; the sale window test below compares it directly with
        // start_time and end_time.
        long cur_time = System.currentTimeMillis() / 1000;
        SQLiteDatabase db = getReadableDb(s_id);
        // Sorting by goods_id keeps all rows of one goods together, and sales_id DESC puts the
        // highest sales_id first, which is the row the dedupe below keeps.
        String sql_cmd = "select * from xxgoods left join sales on gid=goods_id  where goods_state!=0 and gc_id <= ? and store_id = ? ORDER BY goods_id,sales_id DESC";

        // Placeholders are filled in order: "0" for the gc_id bound, then s_id for store_id.
        String[] selectionArgs = new String[]{"0", s_id};
        Cursor cursor = db.rawQuery(sql_cmd, selectionArgs);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                // fromCursor maps the xxgoods columns; the columns from the joined sales table are
                // read separately below by name.
                Goods goods = GoodsColumns.fromCursor(cursor);
                // The undiscounted price is captured first so that both discount branches compute
                // from it. If both fire, the price is discounted once: at rate 0.8, 10.00 becomes
                // 8.00, not 6.40.
                double oldprice = goods.price;
                goods.priceInfo.salesId = cursor.getInt(cursor.getColumnIndex("sales_id"));
                goods.priceInfo.newPrice = cursor.getDouble(cursor.getColumnIndex("newprice"));
                goods.priceInfo.num = cursor.getInt(cursor.getColumnIndex("num"));
                goods.priceInfo.salesNum = cursor.getInt(cursor.getColumnIndex("sales_num"));
                goods.priceInfo.isLongTime = cursor.getInt(cursor.getColumnIndex("islongtime"));
                goods.priceInfo.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
                goods.priceInfo.endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
                goods.priceInfo.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));

                // Sale state is set in steps, and each later step overrides the earlier ones: 1
                // when a sale row exists, 2 when that sale has a quantity limit, and -1 when the
                // limit is used up or the sale window does not cover now. A goods that reaches
                // none of these keeps the saleState fromCursor gave it.
                if (goods.priceInfo.salesId != 0) {
                    goods.saleState = 1;
                }
                // Example: num 50 with sales_num 50 means the quota is used up, so the state
                // becomes -1 and the base price is discounted. num 50 with sales_num 20 leaves
                // state 2 and the price unchanged.
                if (goods.priceInfo.num != 0) {
                    goods.saleState = 2;
                    if (goods.priceInfo.num <= goods.priceInfo.salesNum) {
                        goods.saleState = -1;
                        // The round trip through text rounds the product to two decimals and
                        // yields a double again, e.g. 12.49 * 0.8 = 9.992 becomes 9.99.
                        goods.price = Double.valueOf(decimalFormat.format(oldprice * discountRate));
                    }
                }
                // && binds tighter than ||, so this reads as (ended and not long-term) or not
                // started yet. A long-term sale (islongtime 1) ignores end_time but still waits
                // for start_time. When a goods has no sale row, the joined columns are NULL. If
                // the cursor reads them as 0, end_time 0 is not after now and islongtime 0 is not
                // 1, so such a goods also gets state -1 and the discounted price.
                if (goods.priceInfo.endTime <= cur_time && goods.priceInfo.isLongTime != 1 ||
                        goods.priceInfo.startTime > cur_time) {
                    goods.saleState = -1;
                    goods.price = Double.valueOf(decimalFormat.format(oldprice * discountRate));
                }
                // Rows are ordered by goods id; only the first row of each goods is kept
                if (bfirst) {
                    bfirst = false;
                    new_goods = goods;
                    goodsList.add(goods);
                } else if (goods.goodsId != new_goods.goodsId) {
                    new_goods = goods;
                    goodsList.add(goods);
                }

            }
            // The cursor is closed before returning; both return paths hand back the same list,
            // which is empty if no rows matched.
            cursor.close();
            return goodsList;
        }
        return goodsList;
    }

    /**
     * Uses the same evaluation and dedupe as getGoodsList, but keeps only goods whose gc_id equals
     * category or holds it as one element of a pipe-separated list.
     */
    public List<Goods> getGoodsByCategory(String s_id, String category) {
        List<Goods> goodsList = new ArrayList<Goods>();
        Goods new_goods = new Goods();
        boolean bfirst = true;

        long cur_time = System.currentTimeMillis() / 1000;

        SQLiteDatabase db = getReadableDb(s_id);
        String sql_cmd = "select * from xxgoods left join sales on gid=goods_id  where goods_state!=0 and (gc_id like ? or gc_id like ? or gc_id like ? or gc_id = ?) and store_id = ? ORDER BY goods_id,sales_id DESC";
        // Example for category 5: "%|5" matches 3|5, "5|%" matches 5|7, "%|5|%" matches 3|5|7 and
        // "5" matches 5 alone, while 15 and 3|15 match none. The characters % and _ inside
        // category act as LIKE wildcards.
        String[] selectionArgs = new String[]{"%|" + category, category + "|" + "%", "%|" + category + "|%", category, s_id};
        Cursor cursor = db.rawQuery(sql_cmd, selectionArgs);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Goods goods = GoodsColumns.fromCursor(cursor);
                double oldprice = goods.price;
                goods.priceInfo.salesId = cursor.getInt(cursor.getColumnIndex("sales_id"));
                goods.priceInfo.newPrice = cursor.getDouble(cursor.getColumnIndex("newprice"));
                goods.priceInfo.num = cursor.getInt(cursor.getColumnIndex("num"));
                goods.priceInfo.salesNum = cursor.getInt(cursor.getColumnIndex("sales_num"));
                goods.priceInfo.isLongTime = cursor.getInt(cursor.getColumnIndex("islongtime"));
                goods.priceInfo.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
                goods.priceInfo.endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
                goods.priceInfo.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));

                if (goods.priceInfo.salesId != 0) {
                    goods.saleState = 1;
                }
                if (goods.priceInfo.num != 0) {
                    goods.saleState = 2;
                    if (goods.priceInfo.num <= goods.priceInfo.salesNum) {
                        goods.saleState = -1;
                        goods.price = Double.valueOf(decimalFormat.format(oldprice * discountRate));
                    }
                }
                // Same sale-state steps as getGoodsList: a used-up quota, an ended sale that is
                // not long-term, or a sale that has not started yet each yield -1 with the
                // discounted price.
                if (goods.priceInfo.endTime <= cur_time && goods.priceInfo.isLongTime != 1 ||
                        goods.priceInfo.startTime > cur_time) {
                    goods.saleState = -1;
                    goods.price = Double.valueOf(decimalFormat.format(oldprice * discountRate));
                }

                if (bfirst) {
                    bfirst = false;
                    new_goods = goods;
                    goodsList.add(goods);
                } else if (goods.goodsId != new_goods.goodsId) {
                    new_goods = goods;
                    goodsList.add(goods);
                }
            }
            cursor.close();
            return goodsList;
        }
        return goodsList;
    }

    /**
     * Collects goods in category, leaving out goodsId itself, and tops the list up with goods
     * outside the category when the first query yields fewer than three rows. Sale state, price
     * and dedupe follow the same steps as getGoodsList.
     */
    public List<Goods> getRelatedGoods(String s_id, String category, String goodsId) {
        List<Goods> goodsList = new ArrayList<Goods>();
        Goods new_goods = new Goods();
        boolean bfirst = true;

        long cur_time = System.currentTimeMillis() / 1000;

        SQLiteDatabase db = getReadableDb(s_id);
        String sql_cmd = "select * from xxgoods left join sales on gid=goods_id  where goods_state!=0 and goods_id != ? and (gc_id like ? or gc_id like ? or gc_id like ? or gc_id = ?) and store_id = ? ORDER BY goods_id,sales_id DESC";
        // For a non-null goodsId, String.valueOf returns the same text. It fills the goods_id != ?
        // placeholder, followed by the four category patterns and the store id.
        String[] selectionArgs = new String[]{String.valueOf(goodsId), "%|" + category, category + "|" + "%", "%|" + category + "|%", category, s_id};
        Cursor cursor = db.rawQuery(sql_cmd, selectionArgs);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Goods goods = GoodsColumns.fromCursor(cursor);
                double oldprice = goods.price;
                goods.priceInfo.salesId = cursor.getInt(cursor.getColumnIndex("sales_id"));
                goods.priceInfo.newPrice = cursor.getDouble(cursor.getColumnIndex("newprice"));
                goods.priceInfo.num = cursor.getInt(cursor.getColumnIndex("num"));
                goods.priceInfo.salesNum = cursor.getInt(cursor.getColumnIndex("sales_num"));
                goods.priceInfo.isLongTime = cursor.getInt(cursor.getColumnIndex("islongtime"));
                goods.priceInfo.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
                goods.priceInfo.endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
                goods.priceInfo.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));

                if (goods.priceInfo.salesId != 0) {
                    goods.saleState = 1;
                }
                if (goods.priceInfo.num != 0) {
                    goods.saleState = 2;
                    if (goods.priceInfo.num <= goods.priceInfo.salesNum) {
                        goods.saleState = -1;
                        goods.price = Double.valueOf(decimalFormat.format(oldprice * discountRate));
                    }
                }
                if (goods.priceInfo.endTime <= cur_time && goods.priceInfo.isLongTime != 1 ||
                        goods.priceInfo.startTime > cur_time) {
                    goods.saleState = -1;
                    goods.price = Double.valueOf(decimalFormat.format(oldprice * discountRate));
                }

                if (bfirst) {
                    bfirst = false;
                    new_goods = goods;
                    goodsList.add(goods);
                } else if (goods.goodsId != new_goods.goodsId) {
                    new_goods = goods;
                    goodsList.add(goods);
                }
            }
            // Too few rows in the same category: fill up with goods from other categories
            if (cursor.getCount() < 3) {
                // getCount counts joined rows, not distinct goods. One goods with three sale rows
                // gives 3 and skips the top-up, while two goods without sales give 2 and trigger
                // it. The first cursor is closed here because the variable is reused for the
                // second query.
                cursor.close();

                // The exclusion is a plain substring match, so for category 5 it also leaves out
                // goods filed under 15 or 25; goodsId is still excluded.
                cursor = db.rawQuery("select * from xxgoods left join sales on gid=goods_id  where goods_state!=0 and goods_id != ? and gc_id not like ? and store_id = ? ORDER BY goods_id,sales_id DESC",
                        new String[]{String.valueOf(goodsId), "%" + category + "%", s_id});
                if (cursor != null) {
                    while (cursor.moveToNext()) {
                        Goods goods = GoodsColumns.fromCursor(cursor);
                        double oldprice = goods.price;
                        goods.priceInfo.salesId = cursor.getInt(cursor.getColumnIndex("sales_id"));
                        goods.priceInfo.newPrice = cursor.getDouble(cursor.getColumnIndex("newprice"));
                        goods.priceInfo.num = cursor.getInt(cursor.getColumnIndex("num"));
                        goods.priceInfo.salesNum = cursor.getInt(cursor.getColumnIndex("sales_num"));
                        goods.priceInfo.isLongTime = cursor.getInt(cursor.getColumnIndex("islongtime"));
                        goods.priceInfo.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
                        goods.priceInfo.endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
                        goods.priceInfo.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));

                        if (goods.priceInfo.salesId != 0) {
                            goods.saleState = 1;
                        }
                        if (goods.priceInfo.num != 0) {
                            goods.saleState = 2;
                            if (goods.priceInfo.num <= goods.priceInfo.salesNum) {
                                goods.saleState = -1;
                                goods.price = Double.valueOf(decimalFormat.format(oldprice * discountRate));
                            }
                        }

                        if (goods.priceInfo.endTime <= cur_time && goods.priceInfo.isLongTime != 1 ||
                                goods.priceInfo.startTime > cur_time) {
                            goods.saleState = -1;
                            goods.price = Double.valueOf(decimalFormat.format(oldprice * discountRate));
                        }

                        // bfirst and new_goods carry over from the first loop, so the first row
                        // here is compared with the last goods kept from the category query.
                        if (bfirst) {
                            bfirst = false;
                            new_goods = goods;
                            goodsList.add(goods);
                        } else if (goods.goodsId != new_goods.goodsId) {
                            new_goods = goods;
                            // The extra contains check relies on Goods.equals to decide whether
                            // this goods is already in the list from the category query.
                            if (!goodsList.contains(goods)) {
                                goodsList.add(goods);
                            }
                        }
                    }
                }
            }

            // Closes whichever cursor is current: the category cursor when no top-up ran,
            // otherwise the top-up cursor.
            cursor.close();
            return goodsList;
        }
        return goodsList;
    }

    /**
     * Returns all active goods of store s_id regardless of category, evaluated and deduplicated as
     * in getGoodsList.
     */
    public List<Goods> getStoreGoods(String s_id) {
        List<Goods> goodsList = new ArrayList<Goods>();
        Goods new_goods = new Goods();
        boolean bfirst = true;
        long cur_time = System.currentTimeMillis() / 1000;
        SQLiteDatabase db = getReadableDb(s_id);
        String sql_cmd = "select * from xxgoods left join sales on gid=goods_id  where goods_state!=0 and store_id = ? ORDER BY goods_id,sales_id DESC";
        String[] selectionArgs = new String[]{s_id};

        Cursor cursor = db.rawQuery(sql_cmd, selectionArgs);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Goods goods = GoodsColumns.fromCursor(cursor);
                double oldprice = goods.price;
                goods.priceInfo.salesId = cursor.getInt(cursor.getColumnIndex("sales_id"));
                goods.priceInfo.newPrice = cursor.getDouble(cursor.getColumnIndex("newprice"));
                goods.priceInfo.num = cursor.getInt(cursor.getColumnIndex("num"));
                goods.priceInfo.salesNum = cursor.getInt(cursor.getColumnIndex("sales_num"));
                goods.priceInfo.isLongTime = cursor.getInt(cursor.getColumnIndex("islongtime"));
                goods.priceInfo.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
                goods.priceInfo.endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
                goods.priceInfo.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));

                if (goods.priceInfo.salesId != 0) {
                    goods.saleState = 1;
                }
                if (goods.priceInfo.num != 0) {
                    goods.saleState = 2;
                    if (goods.priceInfo.num <= goods.priceInfo.salesNum) {
                        goods.saleState = -1;
                        goods.price = Double.valueOf(decimalFormat.format(oldprice * discountRate));
                    }
                }
                if (goods.priceInfo.endTime <= cur_time && goods.priceInfo.isLongTime != 1 ||
                        goods.priceInfo.startTime > cur_time) {
                    goods.saleState = -1;
                    goods.price = Double.valueOf(decimalFormat.format(oldprice * discountRate));
                }
                if (bfirst) {
                    bfirst = false;
                    new_goods = goods;
                    goodsList.add(goods);
                } else if (goods.goodsId != new_goods.goodsId) {
                    new_goods = goods;
                    goodsList.add(goods);
                }

            }
            cursor.close();
            return goodsList;
        }
        return goodsList;
    }

    /**
     * Returns goods with goods_state 2 or a positive gou_num in store s_id. There is no
     * goods_state != 0 filter here, so a row with state 0 still appears when its gou_num is above
     * 0.
     */
    public List<Goods> getPromotionGoods(String s_id) {
        List<Goods> goodsList = new ArrayList<Goods>();
        Goods new_goods = new Goods();
        boolean bfirst = true;
        long cur_time = System.currentTimeMillis() / 1000;
        SQLiteDatabase db = getReadableDb(s_id);
        String sql_cmd = "select * from xxgoods left join sales on gid=goods_id  where (goods_state=2 or gou_num > 0) and store_id = ? ORDER BY goods_id,sales_id DESC";
        String[] selectionArgs = new String[]{s_id};

        Cursor cursor = db.rawQuery(sql_cmd, selectionArgs);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Goods goods = GoodsColumns.fromCursor(cursor);
                double oldprice = goods.price;
                goods.priceInfo.salesId = cursor.getInt(cursor.getColumnIndex("sales_id"));
                goods.priceInfo.newPrice = cursor.getDouble(cursor.getColumnIndex("newprice"));
                goods.priceInfo.num = cursor.getInt(cursor.getColumnIndex("num"));
                goods.priceInfo.salesNum = cursor.getInt(cursor.getColumnIndex("sales_num"));
                goods.priceInfo.isLongTime = cursor.getInt(cursor.getColumnIndex("islongtime"));
                goods.priceInfo.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
                goods.priceInfo.endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
                goods.priceInfo.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));

                if (goods.priceInfo.salesId != 0) {
                    goods.saleState = 1;
                }
                if (goods.priceInfo.num != 0) {
                    goods.saleState = 2;
                    if (goods.priceInfo.num <= goods.priceInfo.salesNum) {
                        goods.saleState = -1;
                        goods.price = Double.valueOf(decimalFormat.format(oldprice * discountRate));
                    }
                }
                if (goods.priceInfo.endTime <= cur_time && goods.priceInfo.isLongTime != 1 ||
                        goods.priceInfo.startTime > cur_time) {
                    goods.saleState = -1;
                    goods.price = Double.valueOf(decimalFormat.format(oldprice * discountRate));
                }
                if (bfirst) {
                    bfirst = false;
                    new_goods = goods;
                    goodsList.add(goods);
                } else if (goods.goodsId != new_goods.goodsId) {
                    new_goods = goods;
                    goodsList.add(goods);
                }

            }
            cursor.close();
            return goodsList;
        }
        return goodsList;
    }

    /**
     * Returns goods marked islove=1 in store s_id, the flag addFavorites sets. There is no
     * goods_state filter, so favourites with state 0 are returned as well.
     */
    public List<Goods> getFavoriteGoods(String s_id) {
        List<Goods> goodsList = new ArrayList<Goods>();
        Goods new_goods = new Goods();
        boolean bfirst = true;
        long cur_time = System.currentTimeMillis() / 1000;
        SQLiteDatabase db = getReadableDb(s_id);
        String sql_cmd = "select * from xxgoods left join sales on gid=goods_id  where islove=1 and store_id = ? ORDER BY goods_id,sales_id DESC";
        String[] selectionArgs = new String[]{s_id};

        Cursor cursor = db.rawQuery(sql_cmd, selectionArgs);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Goods goods = GoodsColumns.fromCursor(cursor);
                double oldprice = goods.price;
                goods.priceInfo.salesId = cursor.getInt(cursor.getColumnIndex("sales_id"));
                goods.priceInfo.newPrice = cursor.getDouble(cursor.getColumnIndex("newprice"));
                goods.priceInfo.num = cursor.getInt(cursor.getColumnIndex("num"));
                goods.priceInfo.salesNum = cursor.getInt(cursor.getColumnIndex("sales_num"));
                goods.priceInfo.isLongTime = cursor.getInt(cursor.getColumnIndex("islongtime"));
                goods.priceInfo.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
                goods.priceInfo.endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
                goods.priceInfo.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));

                if (goods.priceInfo.salesId != 0) {
                    goods.saleState = 1;
                }
                if (goods.priceInfo.num != 0) {
                    goods.saleState = 2;
                    if (goods.priceInfo.num <= goods.priceInfo.salesNum) {
                        goods.saleState = -1;

                        goods.price = Double.valueOf(decimalFormat.format(oldprice * discountRate));
                    }
                }
                if (goods.priceInfo.endTime <= cur_time && goods.priceInfo.isLongTime != 1  ||
                        goods.priceInfo.startTime > cur_time) {
                    goods.saleState = -1;

                    goods.price = Double.valueOf(decimalFormat.format(oldprice * discountRate));
                }
                if (bfirst) {
                    bfirst = false;
                    new_goods = goods;
                    goodsList.add(goods);
                } else if (goods.goodsId != new_goods.goodsId) {
                    new_goods = goods;
                    goodsList.add(goods);
                }

            }
            cursor.close();
            return goodsList;
        }
        return goodsList;
    }

    /**
     * Looks up one active goods by id and evaluates its sale state like the list queries do. There
     * is no store_id condition, so the id is matched across every store in the database returned
     * for s_id.
     */
    public Goods getGoodsById(String s_id, long goodsId) {
        long cur_time = System.currentTimeMillis() / 1000;
        Goods goods = new Goods();
        SQLiteDatabase db = getReadableDb(s_id);
        String sql_cmd = "select * from xxgoods left join sales on gid=goods_id  where goods_state !=0 and goods_id = ? ORDER BY goods_id,sales_id DESC";

        String[] selectionArgs = new String[]{String.valueOf(goodsId)};
        Cursor cursor = db.rawQuery(sql_cmd, selectionArgs);
        if (cursor != null) {
            // Only the first row is used, which by the ORDER BY is the goods' row with the highest
            // sales_id.
            if (cursor.moveToNext()) {
                goods = GoodsColumns.fromCursor(cursor);
                double oldprice = goods.price;
                goods.priceInfo.salesId = cursor.getInt(cursor.getColumnIndex("sales_id"));
                goods.priceInfo.newPrice = cursor.getDouble(cursor.getColumnIndex("newprice"));
                goods.priceInfo.num = cursor.getInt(cursor.getColumnIndex("num"));
                goods.priceInfo.salesNum = cursor.getInt(cursor.getColumnIndex("sales_num"));
                goods.priceInfo.isLongTime = cursor.getInt(cursor.getColumnIndex("islongtime"));
                goods.priceInfo.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
                goods.priceInfo.endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
                goods.priceInfo.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));

                if (goods.priceInfo.salesId != 0) {
                    goods.saleState = 1;
                }
                if (goods.priceInfo.num != 0) {
                    goods.saleState = 2;
                    if (goods.priceInfo.num <= goods.priceInfo.salesNum) {
                        goods.saleState = -1;

                        goods.price = Double.valueOf(decimalFormat.format(oldprice * discountRate));
                    }
                }
                if (goods.priceInfo.endTime <= cur_time && goods.priceInfo.isLongTime != 1  ||
                        goods.priceInfo.startTime > cur_time) {
                    goods.saleState = -1;

                    goods.price = Double.valueOf(decimalFormat.format(oldprice * discountRate));
                }
            } else {
                // With no matching row, the blank Goods created above is returned with flagC set
                // to 1; the same happens when rawQuery returns null.
                goods.flagC = 1;
            }
            cursor.close();
        }else {
            goods.flagC = 1;
        }

        return goods;
    }

    /**
     * Finds an active goods of store s_id whose goods_qrcode or goods_barcode equals code,
     * evaluated like getGoodsById. When several goods share the code, the lowest goods_id wins
     * because of the ordering. When none matches, a blank Goods with flagC 1 comes back.
     */
    public Goods getGoodsByCode(String s_id, String code) {
        long cur_time = System.currentTimeMillis() / 1000;
        Goods goods = new Goods();
        SQLiteDatabase db = getReadableDb(s_id);
        String sql_cmd = "select * from xxgoods left join sales on gid=goods_id  where goods_state !=0 and (goods_qrcode = ? or goods_barcode = ?) and store_id = ? ORDER BY goods_id,sales_id DESC";

        String[] selectionArgs = new String[]{code, code, s_id};
        Cursor cursor = db.rawQuery(sql_cmd, selectionArgs);
        if (cursor != null) {
            if (cursor.moveToNext()) {
                goods = GoodsColumns.fromCursor(cursor);
                double oldprice = goods.price;
                goods.priceInfo.salesId = cursor.getInt(cursor.getColumnIndex("sales_id"));
                goods.priceInfo.newPrice = cursor.getDouble(cursor.getColumnIndex("newprice"));
                goods.priceInfo.num = cursor.getInt(cursor.getColumnIndex("num"));
                goods.priceInfo.salesNum = cursor.getInt(cursor.getColumnIndex("sales_num"));
                goods.priceInfo.isLongTime = cursor.getInt(cursor.getColumnIndex("islongtime"));
                goods.priceInfo.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
                goods.priceInfo.endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
                goods.priceInfo.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));

                if (goods.priceInfo.salesId != 0) {
                    goods.saleState = 1;
                }
                if (goods.priceInfo.num != 0) {
                    goods.saleState = 2;
                    if (goods.priceInfo.num <= goods.priceInfo.salesNum) {
                        goods.saleState = -1;
                        goods.price = Double.valueOf(decimalFormat.format(oldprice * discountRate));
                    }
                }
                if (goods.priceInfo.endTime <= cur_time && goods.priceInfo.isLongTime != 1  ||
                        goods.priceInfo.startTime > cur_time) {
                    goods.saleState = -1;

                    goods.price = Double.valueOf(decimalFormat.format(oldprice * discountRate));
                }
            } else {
                goods.flagC = 1;
            }
            cursor.close();
        }else {
            goods.flagC = 1;
        }
        return goods;
    }

    /**
     * Upserts each goods by goods_id in a single transaction and returns true only when every row
     * was written. An empty list commits nothing and returns true.
     */
    public boolean saveGoods(String s_id, List<Goods> bodyList) {
        SQLiteDatabase db = getWritableDb(s_id);

        try {
            db.beginTransaction();
            Iterator it = bodyList.iterator();
            while (it.hasNext()) {
                Goods obj = (Goods) it.next();
                ContentValues contentValues = GoodsColumns.toContentValues(obj);
                // update returns the number of rows changed. A result of 0 means the goods_id is
                // not stored yet, so the same values are inserted instead.
                if (db.update("xxgoods", contentValues, "goods_id=?", new String[]{String.valueOf(obj.goodsId)}) < 1) {
                    Long retValue = db.insert("xxgoods", null, contentValues);
                    // insert returns -1 on failure. Ending the transaction without
                    // setTransactionSuccessful rolls back every row already written in this batch,
                    // so a failed call leaves the table as it was.
                    if (retValue < 0) {
                        db.endTransaction();
                        LogUtil.errorTagged(TAG, "syncAllGoods return " + retValue);
                        return false;
                    }
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            // Any exception, including one from a null bodyList, rolls back the batch the same way
            // and reports false.
            db.endTransaction();
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Deletes one goods row by id without a transaction. Errors are printed and the method returns
     * normally either way, and an id that matches nothing deletes nothing.
     */
    public void deleteGoods(String s_id, String goodId) {
        SQLiteDatabase db = getWritableDb(s_id);

        try {
            db.delete("xxgoods", "goods_id=?", new String[]{goodId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes all given ids in one transaction. Either every delete is committed, or, if any
     * delete throws, none is and false is returned. Ids that match no row are passed over without
     * error.
     */
    public boolean deleteGoodsList(String s_id, ArrayList<String> goodIds) {
        SQLiteDatabase db = getWritableDb(s_id);

        try {
            db.beginTransaction();
            Iterator it = goodIds.iterator();
            while (it.hasNext()) {
                db.delete("xxgoods", "goods_id=?", new String[]{(String) it.next()});
            }

            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            db.endTransaction();
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Follows the same upsert-in-one-transaction flow as saveGoods, but takes its values from
     * toHotContentValues, so an update writes only the columns that method fills.
     */
    public boolean saveExpGoods(String s_id, List<Goods> bodyList) {
        SQLiteDatabase db = getWritableDb(s_id);

        try {
            db.beginTransaction();
            Iterator it = bodyList.iterator();
            while (it.hasNext()) {
                Goods obj = (Goods) it.next();
                ContentValues contentValues = GoodsColumns.toHotContentValues(obj);
                if (db.update("xxgoods", contentValues, "goods_id=?", new String[]{String.valueOf(obj.goodsId)}) < 1) {
                    long retValue = db.insert("xxgoods", null, contentValues);
                    if (retValue < 0) {
                        db.endTransaction();
                        LogUtil.errorTagged(TAG, "syncAllExp return " + retValue);
                        return false;
                    }
                }
            }
            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            db.endTransaction();
            e.printStackTrace();
            return false;
        }

        return true;
    }

    public void updateGoods(String s_id, Goods goods) {
        SQLiteDatabase db = getWritableDb(s_id);
        try {
            db.beginTransaction();
            ContentValues contentValues = GoodsColumns.toContentValues(goods);
            // goods_price is dropped so that an update keeps the stored price. If the row is new,
            // the insert below has no goods_price value either, leaving that column at its default
            // or NULL.
            contentValues.remove("goods_price");
            if (db.update("xxgoods", contentValues, "goods_id=?", new String[]{String.valueOf(goods.goodsId)}) < 1) {
                long retValue = db.insert("xxgoods", null, contentValues);
                if (retValue < 0) {
                    LogUtil.errorTagged(TAG, "updateGoodsBean return " + retValue);
                    // Returning here skips setTransactionSuccessful, so the finally block rolls
                    // the insert attempt back.
                    return;
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // endTransaction sits in finally so every path closes the transaction; only the path
            // that reached setTransactionSuccessful commits.
            db.endTransaction();
        }
    }

    /**
     * Writes -1 into gc_id for one goods, outside any transaction; errors are printed and the
     * method returns normally.
     */
    public void clearGoodsCategory(String s_id, String goodsId) {
        SQLiteDatabase db = getWritableDb(s_id);

        try {
            ContentValues values = new ContentValues();
            values.put("gc_id", -1);
            db.update("xxgoods", values, "goods_id=?", new String[]{goodsId});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks each listed goods as a favourite (islove=1) in one transaction. Only update is used,
     * so ids not yet in xxgoods are passed over rather than inserted; true is returned unless an
     * exception occurs.
     */
    public boolean addFavorites(String s_id, List<String> goodsIds) {
        SQLiteDatabase db = getWritableDb(s_id);

        try {
            db.beginTransaction();
            Iterator it = goodsIds.iterator();
            while (it.hasNext()) {
                String obj = (String) it.next();
                ContentValues contentValues = new ContentValues();
                // goods_id is written with the same value it is matched on, so the row's id stays
                // as it was.
                contentValues.put("goods_id", obj);
                contentValues.put("islove", 1);
                db.update("xxgoods", contentValues, "goods_id=?", new String[]{obj});
            }

            db.setTransactionSuccessful();
            db.endTransaction();
        } catch (Exception e) {
            db.endTransaction();
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /**
     * Writes the values from toLoveContentValues onto the row with goods.goodsId. It returns false
     * only when an exception is thrown; an update that matches no row still returns true.
     */
    public boolean updateGoodsState(String s_id, Goods goods) {
        boolean flag = true;
        SQLiteDatabase db = getWritableDb(s_id);

        try {
            ContentValues contentValues = GoodsColumns.toLoveContentValues(goods);
            db.update("xxgoods", contentValues, "goods_id=?", new String[]{String.valueOf(goods.goodsId)});

        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }

        return flag;
    }

    /**
     * Empties xxgoods in the database for s_id. The delete has no store_id condition, so rows of
     * every store in that database are removed.
     */
    @Override
    public void clearTable(String s_id) {
        SQLiteDatabase db = getWritableDb(s_id);

        try {
            // The check reads the inherited tableName, while the delete below names xxgoods
            // directly.
            if (!TextUtils.isEmpty(tableName)) {
                db.delete("xxgoods", null, null);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns active goods of store s_id whose goods_desc contains search_string, evaluated and
     * deduplicated as in getGoodsList.
     */
    public List<Goods> searchGoodsByDesc(String s_id, String search_string) {
        List<Goods> goodsList = new ArrayList<Goods>();
        Goods new_goods = new Goods();
        boolean bfirst = true;
        long cur_time = System.currentTimeMillis() / 1000;
        SQLiteDatabase db = getReadableDb(s_id);
        String sql_cmd = "select * from xxgoods left join sales on gid=goods_id  where goods_state !=0 and goods_desc like ? and store_id = ? ORDER BY goods_id,sales_id DESC";
        // The text is wrapped in % on both sides, so an empty string gives the pattern %%, which
        // matches every non-null goods_desc. A % or _ inside search_string acts as a wildcard.
        String[] selectionArgs = new String[]{"%" + search_string + "%", s_id};

        Cursor cursor = db.rawQuery(sql_cmd, selectionArgs);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                Goods goods = GoodsColumns.fromCursor(cursor);
                double oldprice = goods.price;
                goods.priceInfo.salesId = cursor.getInt(cursor.getColumnIndex("sales_id"));
                goods.priceInfo.newPrice = cursor.getDouble(cursor.getColumnIndex("newprice"));
                goods.priceInfo.num = cursor.getInt(cursor.getColumnIndex("num"));
                goods.priceInfo.salesNum = cursor.getInt(cursor.getColumnIndex("sales_num"));
                goods.priceInfo.isLongTime = cursor.getInt(cursor.getColumnIndex("islongtime"));
                goods.priceInfo.startTime = cursor.getInt(cursor.getColumnIndex("start_time"));
                goods.priceInfo.endTime = cursor.getInt(cursor.getColumnIndex("end_time"));
                goods.priceInfo.createTime = cursor.getInt(cursor.getColumnIndex("create_time"));

                if (goods.priceInfo.salesId != 0) {
                    goods.saleState = 1;
                }
                if (goods.priceInfo.num != 0) {
                    goods.saleState = 2;
                    if (goods.priceInfo.num <= goods.priceInfo.salesNum) {
                        goods.saleState = -1;
                        goods.price = Double.valueOf(decimalFormat.format(oldprice * discountRate));
                    }
                }

                if (goods.priceInfo.endTime <= cur_time && goods.priceInfo.isLongTime != 1 ||
                        goods.priceInfo.startTime > cur_time) {
                    goods.saleState = -1;
                    goods.price = Double.valueOf(decimalFormat.format(oldprice * discountRate));
                }

                if (bfirst) {
                    bfirst = false;
                    new_goods = goods;
                    goodsList.add(goods);
                } else if (goods.goodsId != new_goods.goodsId) {
                    new_goods = goods;
                    goodsList.add(goods);
                }
            }
            cursor.close();
            return goodsList;
        }
        return goodsList;
    }

}
