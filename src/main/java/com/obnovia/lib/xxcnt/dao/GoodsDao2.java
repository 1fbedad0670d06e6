/*
 * Keeps the per-store goods table that holds the current order: a row belongs to the order when
 * goods_state is 2, or when gou_num is positive and the state is non-zero. The three order readers
 * run the same left join with sales. Row by row they rebuild each item's sale state and price, and
 * keep only the first row of each goods_id, since the join can give one row per sales record. The
 * write methods match rows by goods_id, and two of them fall back to an insert; each runs in its
 * own transaction. getInstance refreshes the shared discount factor from the store settings on
 * every call, so prices read afterwards use the current setting.
 */
package com.obnovia.lib.xxcnt.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnovia.lib.utils.LogUtil;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.database.GoodsColumns;
import com.obnovia.lib.xxcnt.model.Goods;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 商品数据访问对象
 */
public class GoodsDao2 extends BaseDao {

	public final static String TAG = "GoodsDao";
	/**
	 * Created on the first getInstance call, without locking; later calls return the same object.
	 */
	private static GoodsDao2 instance = null;
	// 折扣率，取自店铺设置的折扣除以10
	private static double discount = 1;

	/**
	 * 价格格式，保留小数点后两位
	 */
	private DecimalFormat priceFormat = new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US));

	/**
	 * 构建函数
	 */
	public GoodsDao2() {
		super("xxgoods");
	}

	/**
	 * 获取实例，并刷新折扣率
	 * 
	 * @return 单例
	 */
	public static GoodsDao2 getInstance() {
		if (instance == null) {
			instance = new GoodsDao2();
		}
		// Runs on every call, not only the first. A store discount of 8 gives 0.8, so a stored
		// price of 12.5 is later shown as 10.00. Until this runs, the factor stays 1.
		discount = (Double.valueOf(StorePrefs2.getInstance().getDiscount())) / 10;
		return instance;
	}

	/**
	 * 查询单张购物数据
	 * 
	 * @param storeId
	 *            店铺ID
	 * @return 去重后的商品列表
	 */
	public List<Goods> queryGoods(String storeId) {
		// Holds the previous cursor row; comparing its goodsId drops later rows of the same goods.
		Goods tgoods = new Goods();
		// 获取当前时间的秒数
		long nowTime = System.currentTimeMillis() / 1000;
		List<Goods> list = new ArrayList<Goods>();

		try {
			SQLiteDatabase db = this.getReadableDb(storeId);
			// The left join gives one row per sales record of a goods, or a single row without
			// sales data. Ordering by goods_id, then sales_id descending, keeps all rows of one
			// goods together so that only the first needs to be kept.
			Cursor cursor = db
					.rawQuery(
							"select * from xxgoods left join sales on gid=goods_id  "
									+ "where (goods_state=2 or (gou_num > 0 and goods_state != 0)) and store_id = ? "
									+ "ORDER BY goods_id,sales_id DESC",
							new String[] { storeId });
			if (cursor != null) {
				boolean isFirst_temp = true;
				while (cursor.moveToNext()) {
					Goods goods = GoodsColumns.fromCursor(cursor);
					// Keeps the stored price, so both fallback branches below start from it even
					// after the first has already changed goods.price.
					double mPrice = goods.price;
					goods.priceInfo.salesId = cursor.getInt(cursor
							.getColumnIndex("sales_id"));
					// newPrice is the promotion price that the summaries charge whenever saleState
					// ends up positive.
					goods.priceInfo.newPrice = cursor.getDouble(cursor
							.getColumnIndex("newprice"));
					goods.priceInfo.num = cursor.getInt(cursor
							.getColumnIndex("num"));
					goods.priceInfo.salesNum = cursor.getInt(cursor
							.getColumnIndex("sales_num"));
					goods.priceInfo.isLongTime = cursor.getInt(cursor
							.getColumnIndex("islongtime"));
					goods.priceInfo.startTime = cursor.getInt(cursor
							.getColumnIndex("start_time"));
					goods.priceInfo.endTime = cursor.getInt(cursor
							.getColumnIndex("end_time"));
					goods.priceInfo.createTime = cursor.getInt(cursor
							.getColumnIndex("create_time"));
					// 先判断是否有促销，如果有，则将saleState赋值为1
					// 再判断是否有限购，如果有，则将saleState赋值为2
					if (goods.priceInfo.salesId != 0) {
						goods.saleState = 1;
					}
					// A purchase limit overrides the promotion state. Once salesNum reaches num
					// (for example num 5 and salesNum 5), the limit is used up and the item falls
					// back to the normal price times the discount, rounded to two places.
					if (goods.priceInfo.num != 0) {
						goods.saleState = 2;
						if (goods.priceInfo.num <= goods.priceInfo.salesNum) {
							goods.saleState = -1;
							goods.price = Double.valueOf(priceFormat
									.format(discount * mPrice));
						}
					}

					// 判断促销时间是否有效
					if ((goods.priceInfo.endTime <= nowTime && goods.priceInfo.isLongTime != 1)
							|| goods.priceInfo.startTime > nowTime) {
						// A promotion that has ended and is not long-term, or one whose startTime
						// is still ahead, also falls back to the discounted normal price; times
						// are in seconds, like nowTime.
						goods.saleState = -1;
						goods.price = Double.valueOf(priceFormat
								.format(mPrice * discount));
					}
					// Only the first row of each goods_id is added; with the sort above, that row
					// has the highest sales_id for the goods.
					if (isFirst_temp) {
						list.add(goods);
						isFirst_temp = false;
					} else {
						if (goods.goodsId != tgoods.goodsId) {
							list.add(goods);
						}
					}
					tgoods = goods;
				}
				cursor.close();
				return list;
			}
		} catch (Exception ex) {
			// Errors are printed and swallowed, so the caller gets the rows gathered so far, or an
			// empty list.
			ex.printStackTrace();
		}
		return list;
	}

	/**
	 * 汇总当前单的商品数量和金额
	 * 
	 * @param storeId
	 *            店铺ID
	 * @return "数量/金额"，数量为0时返回空串
	 */
	public String getTotalSummary(String storeId) {
		// Repeats the row handling of queryGoods but sums instead of collecting, so both must
		// change together for the totals to match the list.
		Goods tgoods = new Goods();
		boolean isFirst_temp = true;
		// 获取当前时间的秒数
		long nowTime = System.currentTimeMillis() / 1000;
		try {
			SQLiteDatabase db = this.getReadableDb(storeId);
			Cursor cursor = db
					.rawQuery(
							"select * from xxgoods left join sales on gid=goods_id  "
									+ "where (goods_state=2 or (gou_num > 0 and goods_state != 0)) and store_id = ? "
									+ "ORDER BY goods_id,sales_id DESC",
							new String[] { storeId });
			if (cursor != null) {
				int num = 0;
				double amount = 0;
				while (cursor.moveToNext()) {
					Goods goods = GoodsColumns.fromCursor(cursor);
					double mPrice = goods.price;
					goods.priceInfo.salesId = cursor.getInt(cursor
							.getColumnIndex("sales_id"));
					goods.priceInfo.newPrice = cursor.getDouble(cursor
							.getColumnIndex("newprice"));
					goods.priceInfo.num = cursor.getInt(cursor
							.getColumnIndex("num"));
					goods.priceInfo.salesNum = cursor.getInt(cursor
							.getColumnIndex("sales_num"));
					goods.priceInfo.isLongTime = cursor.getInt(cursor
							.getColumnIndex("islongtime"));
					goods.priceInfo.startTime = cursor.getInt(cursor
							.getColumnIndex("start_time"));
					goods.priceInfo.endTime = cursor.getInt(cursor
							.getColumnIndex("end_time"));
					goods.priceInfo.createTime = cursor.getInt(cursor
							.getColumnIndex("create_time"));
					// 先判断是否有促销，如果有，则将saleState赋值为1
					// 再判断是否有限购，如果有，则将saleState赋值为2
					if (goods.priceInfo.salesId != 0) {
						goods.saleState = 1;
					}
					if (goods.priceInfo.num != 0) {
						goods.saleState = 2;
						if (goods.priceInfo.num <= goods.priceInfo.salesNum) {
							goods.saleState = -1;
							goods.price = Double.valueOf(priceFormat
									.format(discount * mPrice));
						}
					}

					// 判断促销时间是否有效
					if ((goods.priceInfo.endTime <= nowTime && goods.priceInfo.isLongTime != 1)
							|| goods.priceInfo.startTime > nowTime) {
						goods.saleState = -1;
						goods.price = Double.valueOf(priceFormat
								.format(mPrice * discount));
					}
					if (isFirst_temp) {
						isFirst_temp = false;
						// Items with a promotion or limit (saleState 1 or 2) are charged newPrice,
						// the rest the possibly discounted price. For example, 3 at newPrice 4.5
						// plus 2 at 10.0 gives 5 items and 33.5.
						num += goods.guoNum;
						if (goods.saleState > 0) {
							amount += (goods.guoNum * goods.priceInfo.newPrice);
						} else {
							amount += (goods.guoNum * goods.price);
						}
					} else {
						if (goods.goodsId != tgoods.goodsId) {
							num += goods.guoNum;
							if (goods.saleState > 0) {
								amount += (goods.guoNum * goods.priceInfo.newPrice);
							} else {
								amount += (goods.guoNum * goods.price);
							}
						}
					}
					tgoods = goods;
				}
				cursor.close();
				// Gives for example "5/33.50". An empty order, a failed query or a null cursor
				// gives an empty string.
				return num == 0 ? "" : num + "/"
						+ priceFormat.format(amount);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}

	/**
	 * 过滤汇总
	 * 
	 * @param storeId
	 *            店铺ID
	 * @param filterList
	 *            要排除的分类
	 * @return "数量/金额"，数量为0时返回空串
	 */
	public String getSummaryFiltered(String storeId, List<String> filterList) {
		// Same pass as getTotalSummary, except that items with an active promotion or limit, and
		// items in any filtered category, are left out of both the count and the amount.
		Goods tgoods = new Goods();
		boolean isFirst_temp = true;
		// 获取当前时间的秒数
		long nowTime = System.currentTimeMillis() / 1000;
		try {
			SQLiteDatabase db = this.getReadableDb(storeId);
			Cursor cursor = db
					.rawQuery(
							"select * from xxgoods left join sales on gid=goods_id  "
									+ "where (goods_state=2 or (gou_num > 0 and goods_state != 0)) and store_id = ? "
									+ "ORDER BY goods_id,sales_id DESC",
							new String[] { storeId });
			if (cursor != null) {
				int num = 0;
				double amount = 0;
				while (cursor.moveToNext()) {
					Goods goods = GoodsColumns.fromCursor(cursor);
					double mPrice = goods.price;
					goods.priceInfo.salesId = cursor.getInt(cursor
							.getColumnIndex("sales_id"));
					goods.priceInfo.newPrice = cursor.getDouble(cursor
							.getColumnIndex("newprice"));
					goods.priceInfo.num = cursor.getInt(cursor
							.getColumnIndex("num"));
					goods.priceInfo.salesNum = cursor.getInt(cursor
							.getColumnIndex("sales_num"));
					goods.priceInfo.isLongTime = cursor.getInt(cursor
							.getColumnIndex("islongtime"));
					goods.priceInfo.startTime = cursor.getInt(cursor
							.getColumnIndex("start_time"));
					goods.priceInfo.endTime = cursor.getInt(cursor
							.getColumnIndex("end_time"));
					goods.priceInfo.createTime = cursor.getInt(cursor
							.getColumnIndex("create_time"));
					// 先判断是否有促销，如果有，则将saleState赋值为1
					// 再判断是否有限购，如果有，则将saleState赋值为2
					if (goods.priceInfo.salesId != 0) {
						goods.saleState = 1;
					}
					if (goods.priceInfo.num != 0) {
						goods.saleState = 2;
						if (goods.priceInfo.num <= goods.priceInfo.salesNum) {
							goods.saleState = -1;
							goods.price = Double.valueOf(priceFormat
									.format(discount * mPrice));
						}
					}

					// 判断促销时间是否有效
					if ((goods.priceInfo.endTime <= nowTime && goods.priceInfo.isLongTime != 1)
							|| goods.priceInfo.startTime > nowTime) {
						goods.saleState = -1;
						goods.price = Double.valueOf(priceFormat
								.format(mPrice * discount));
					}
					// Setting tgoods before continuing makes the remaining rows of this goods_id
					// count as duplicates, so they are not summed either.
					if (goods.saleState > 0) {
						// 优惠商品不计入汇总
						if (isFirst_temp) {
							isFirst_temp = false;
						}
						tgoods = goods;
						continue;
					}

					boolean skip = false;
					for (int i = 0; i < filterList.size(); i++) {
						// contains is a substring test, so a filter "3" also drops an item whose
						// gcId is "13". An empty filterList drops nothing.
						if (goods.gcId.contains(filterList.get(i))) {
							skip = true;
							break;
						}
					}
					if (skip) {
						// 该商品要过滤掉
						if (isFirst_temp) {
							isFirst_temp = false;
						}
						tgoods = goods;
						continue;
					}

					if (isFirst_temp) {
						isFirst_temp = false;

						num += goods.guoNum;
						if (goods.saleState > 0) {
							amount += (goods.guoNum * goods.priceInfo.newPrice);
						} else {
							amount += (goods.guoNum * goods.price);
						}
					} else {
						if (goods.goodsId != tgoods.goodsId) {
							num += goods.guoNum;
							if (goods.saleState > 0) {
								amount += (goods.guoNum * goods.priceInfo.newPrice);
							} else {
								amount += (goods.guoNum * goods.price);
							}
						}
					}
					tgoods = goods;
				}
				cursor.close();
				return num == 0 ? "" : num + "/"
						+ priceFormat.format(amount);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return "";
	}

	/**
	 * 获取指定商品数量。
	 * 
	 * @param storeId
	 *            店铺ID
	 * @param goodsId
	 *            商品ID
	 * @return 商品数量
	 */
	public int getGoodsCount(String storeId, int goodsId) {
		int goodsCount = 0;
		try {
			SQLiteDatabase db = this.getReadableDb(storeId);
			// There is no join here, so each matching row is one goods row and its gou_num is
			// added. goodsId is an int joined into the SQL text, while storeId is bound. The
			// result is 0 when nothing matches or the query fails.
			Cursor cursor = db
					.rawQuery(
							"select * from xxgoods where store_id = ? "
									+ "and (goods_state=2 or (gou_num > 0 and goods_state != 0)) "
									+ "and goods_id = " + goodsId,
							new String[] { storeId });
			if (cursor != null) {
				while (cursor.moveToNext()) {
					Goods goods = GoodsColumns.fromCursor(cursor);
					goodsCount += goods.guoNum;
				}
				cursor.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return goodsCount;
	}

	/**
	 * 同步商品，并将商品状态置为2。
	 * 
	 * @param storeId
	 *            店铺ID
	 */
	public void syncGoods(String storeId, Goods goods) {
		// Changes the caller's object too, so the value written below is 2 and the caller sees the
		// new state.
		goods.goodsState = 2;
		SQLiteDatabase db = this.getWritableDb(storeId);
		try {
			db.beginTransaction();

			// 先看本地数据库是否存在该商品数据，如果存在，则执行更新操作；否则，则插入
			ContentValues values = GoodsColumns.toContentValues(goods);
			// Dropping goods_price and store_id means an update leaves the stored values of both
			// unchanged; an inserted row gets them back below.
			values.remove("goods_price");
			values.remove("store_id");// 这个不用更新
			values.put("gou_num", goods.guoNum);
			// Rows are matched by goods_id alone, not by store_id.
			int updateCount = db.update("xxgoods", values,
					"goods_id=?",
					new String[] { String.valueOf(goods.goodsId) });
			if (updateCount < 1) {
				values.put("goods_price", goods.price);
				values.put("store_id", storeId);
				Long result = db.insert("xxgoods", null, values);
				// db.insert reports failure as -1 rather than throwing, which is why the result is
				// checked here.
				if (result < 0) {
					LogUtil.errorTagged(TAG, "syncAllGoods return " + result);
					// 插入失败，由finally结束并回滚事务
					return;
				}
			}
			// Reached only after a successful update or insert; without this call, endTransaction
			// discards the changes.
			db.setTransactionSuccessful();

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 更新商品基本信息。
	 * 
	 * @param storeId
	 *            店铺ID
	 */
	public void updateGoods(String storeId, Goods goods) {
		// Same update-or-insert as syncGoods, but goods_state is left alone: an existing row keeps
		// its state, and an inserted row gets no goods_state from these values.
		SQLiteDatabase db = this.getWritableDb(storeId);
		try {
			db.beginTransaction();

			// 先看本地数据库是否存在该商品数据，如果存在，则执行更新操作；否则，则插入
			ContentValues values = GoodsColumns.toContentValues(goods);
			values.remove("goods_price");
			values.remove("store_id");// 这个不用更新
			values.remove("goods_state");// 保留原状态数据
			values.put("gou_num", goods.guoNum);
			int updateCount = db.update("xxgoods", values,
					"goods_id=?",
					new String[] { String.valueOf(goods.goodsId) });
			if (updateCount < 1) {
				values.put("goods_price", goods.price);
				values.put("store_id", storeId);
				Long result = db.insert("xxgoods", null, values);
				if (result < 0) {
					LogUtil.errorTagged(TAG, "syncAllGoods return " + result);
					// 插入失败，由finally结束并回滚事务
					return;
				}
			}
			db.setTransactionSuccessful();

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 更新当前单的商品数量。
	 * 
	 * @param storeId
	 *            店铺ID
	 */
	public void updateGoodsNum(String storeId, Goods goods) {
		// Update only: if no row has this goods_id, nothing is written. Unlike the methods above,
		// store_id stays in the values and is written as well.
		SQLiteDatabase db = this.getWritableDb(storeId);
		try {
			db.beginTransaction();

			ContentValues values = GoodsColumns.toContentValues(goods);
			values.remove("goods_price");
			values.put("gou_num", goods.guoNum);
			db.update("xxgoods", values, "goods_id=?",
					new String[] { String.valueOf(goods.goodsId) });
			db.setTransactionSuccessful();

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 重置商品状态
	 * 
	 * @param storeId
	 *            店铺ID
	 */
	public void resetGoodsState(String storeId, Goods goods) {
		// State 1 with gou_num 0 takes the row out of the order condition that the queries above
		// use, so it no longer shows in lists or totals.
		SQLiteDatabase db = this.getWritableDb(storeId);
		try {
			db.beginTransaction();

			ContentValues values = new ContentValues();
			values.put("goods_state", 1);
			values.put("gou_num", 0);
			values.remove("goods_price");
			db.update("xxgoods", values, "goods_id=?",
					new String[] { String.valueOf(goods.goodsId) });
			db.setTransactionSuccessful();

		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 结账：扣减库存，清零购物数量并重置状态，返回限购商品
	 * 
	 * @param storeId
	 *            店铺ID
	 * @return 限购商品列表
	 */
	public List<Goods> checkoutGoods(String storeId) {
		// The returned goods carry only salesId and num in priceInfo; no other sale fields are
		// read here.
		List<Goods> ugoodsList = new ArrayList<Goods>();
		Goods tgoods = new Goods();
		SQLiteDatabase db = this.getReadableDb(storeId);
		try {
			// Unlike the order queries, this condition also picks rows with goods_state 0 when
			// gou_num is positive.
			Cursor cursor = db
					.rawQuery(
							"select * from xxgoods left join sales on gid=goods_id  "
									+ "where (goods_state=2 or gou_num > 0) and store_id = ? "
									+ "ORDER BY goods_id,sales_id DESC",
							new String[] { storeId });
			if (cursor != null) {
				// All per-goods updates run in one transaction on the writable handle; db now
				// refers to it, so the finally block ends this transaction.
				db = this.getWritableDb(storeId);
				db.beginTransaction();
				boolean isFirst_temp = true;
				while (cursor.moveToNext()) {
					Goods goods = GoodsColumns.fromCursor(cursor);
					goods.priceInfo.salesId = cursor.getInt(cursor
							.getColumnIndex("sales_id"));
					goods.priceInfo.num = cursor.getInt(cursor
							.getColumnIndex("num"));
					// 有限购，则将saleState赋值为2
					if (goods.priceInfo.num != 0) {
						goods.saleState = 2;
					}
					if (isFirst_temp) {
						ContentValues values = new ContentValues();
						// 只提交限购商品，其余商品仍做数据清零
						if (goods.saleState == 2) {
							ugoodsList.add(goods);
						}
						// Stock is reduced only when it covers the amount bought. Storage 10 with
						// gou_num 3 writes 7; storage 2 with gou_num 3 leaves storage unchanged.
						if (goods.storage >= goods.guoNum) {
							values.put("goods_storage",
									goods.storage - goods.guoNum);
						}
						// Clearing gou_num and setting state 1 takes the goods out of the current
						// order.
						values.put("gou_num", 0);
						values.put("goods_state", 1);
						values.remove("goods_price");
						db.update("xxgoods", values,
								"goods_id=?",
								new String[] { String.valueOf(goods.goodsId) });
						isFirst_temp = false;
					} else {
						// Later join rows of the same goods_id are skipped, so each goods is
						// updated and returned at most once.
						if (goods.goodsId != tgoods.goodsId) {
							ContentValues values = new ContentValues();
							// 只提交限购商品，其余商品仍做数据清零
							if (goods.saleState == 2) {
								ugoodsList.add(goods);
							}
							if (goods.storage >= goods.guoNum) {
								values.put("goods_storage",
										goods.storage - goods.guoNum);
							}
							values.put("gou_num", 0);
							values.put("goods_state", 1);
							values.remove("goods_price");
							db.update("xxgoods", values,
									"goods_id=?",
									new String[] { String.valueOf(goods.goodsId) });
						}
					}
					tgoods = goods;
				}
				db.setTransactionSuccessful();
				cursor.close();
				return ugoodsList;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
		return ugoodsList;
	}

}
