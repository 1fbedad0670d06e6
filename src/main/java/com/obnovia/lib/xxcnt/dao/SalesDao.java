/*
 * Stores discount records in the "sales" table of a per-store database, converting them with
 * SalesContract. getSales joins each record to its goods row in xxgoods, copies the goods name,
 * price and first image url onto the Sales object, and keeps only records whose end time has not
 * passed. updateSales upserts by sales_id inside one transaction, whereas updateSale and the
 * delete methods act on single ids. addSalesNum adds sold quantities to sales_num while keeping it
 * within the record's num limit.
 */
package com.obnovia.lib.xxcnt.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnovia.lib.xxcnt.database.GoodsColumns;
import com.obnovia.lib.xxcnt.database.SalesContract;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.lib.xxcnt.model.Sales;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class SalesDao extends BaseDao {
	private static final String TAG = "SalesDao";
	/**
	 * Shared instance, created on the first getInstance call.
	 */
	private static SalesDao instance = null;
	
	public SalesDao() {
		super("sales");
	}
	
	public static SalesDao getInstance() {
		if (instance == null) {
			instance = new SalesDao();
		}
		return instance;
	}
	
	// insert data
	public void insertSales(String storeId, List<Sales> sales) {
		SQLiteDatabase db = getWritableDb(storeId);
			try {
				db.beginTransaction();
				for (Sales sale : sales) {
					db.insert("sales", null,
							SalesContract.toContentValues(sale));
				}
				db.setTransactionSuccessful();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
	}
	
	/**
	 * 获取未结束的打折记录，并附带商品信息
	 */
	public List<Sales> getSales(String storeId) {
		List<Sales> sale = new ArrayList<Sales>();
		Cursor cursor = null;
		try {
			SQLiteDatabase db = getReadableDb(storeId);
			// The inner join drops sales rows with no xxgoods row where gid equals goods_id.
			String sql = "select * from sales inner join xxgoods on gid = goods_id where storeid = ?";
			cursor = db.rawQuery(sql, new String[]{storeId});
			if (cursor == null) {
				return sale;
			}
			while (cursor.moveToNext()) {
				Sales temp = SalesContract.fromCursor(cursor);
				// The same joined row is read both as a Sales record and as a Goods record, the
				// latter by column name.
				temp.goods = GoodsColumns.fromCursorByName(cursor);
				String figure = cursor.getString(cursor.getColumnIndex("goods_figure"));
				String goodsName = cursor.getString(cursor.getColumnIndex("goods_name"));
				double goodsPrice = cursor.getDouble(cursor.getColumnIndex("goods_price"));
				// remark and amount are overwritten with the goods name and goods price from the
				// join, replacing whatever fromCursor read.
				temp.remark = goodsName;
				temp.amount = goodsPrice;
				try {
					// goods_figure holds a JSON array; the "url" of its first object becomes
					// goodsUrl. Null, empty or malformed JSON leaves goodsUrl as read, and the
					// record is still kept.
					if(figure != null) {
						JSONArray goodsImg = new JSONArray(figure);
						if (goodsImg.length() > 0) {
							temp.goodsUrl = goodsImg.getJSONObject(0).getString("url");
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				long currentTime = System.currentTimeMillis();
				// endTime is in seconds, so the current milliseconds are divided by 1000. For
				// example, with endTime 1000 and a clock of 1000500 ms, 1000 > 1000 is false and
				// the record is dropped.
				if(temp.endTime > currentTime/1000)
					sale.add(temp);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return sale;
	}
	
	/**
	 * 更新一条记录
	 * <p>{@link #updateSales(String, List)} 更新多条记录
	 * @param salesId 打折ID
	 * @param newPrice 新价格
	 * @param startTime 开始时间
	 * @param endTime 结束时间
	 */
	public void updateSale(String storeId, int salesId, double newPrice, int startTime,
			int endTime, int num, int isLongTime) {
		try {
			SQLiteDatabase db = getWritableDb(storeId);
			ContentValues cv = new ContentValues();
			cv.put("newprice", newPrice);
			cv.put("start_time", startTime);
			cv.put("end_time", endTime);
			cv.put("num", num);
			cv.put("islongtime", isLongTime);
			db.update("sales", cv,
					"sales_id=?",
					new String[] { String.valueOf(salesId) });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 更新多条记录
	 * <p>{@link #updateSale(String, int, double, int, int, int, int)} 更新一条记录
	 */
	public void updateSales(String storeId, List<Sales> sale) {
		// Updates the same five columns as updateSale, and inserts the complete record when no row
		// matched. One transaction covers the whole list, so any exception rolls back every
		// change.
		SQLiteDatabase db = getWritableDb(storeId);
			try {
				db.beginTransaction();
				for (Sales sa : sale) {
					ContentValues cv = new ContentValues();
					cv.put("newprice", sa.newPrice);
					cv.put("start_time", sa.startTime);
					cv.put("end_time", sa.endTime);
					cv.put("islongtime", sa.isLongTime);
					cv.put("num", sa.num);
					int count = db.update("sales", cv,
							"sales_id=?",
							new String[] { String.valueOf(sa.salesId) });
					if (count == 0) {
						db.insert("sales", null,
								SalesContract.toContentValues(sa));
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
	 * 删除一条打折记录
	 * <p>{@link #deleteSales(String, String[])} 删除多条打折记录
	 * @param salesId 打折ID
	 */
	public void deleteSale(String storeId, String salesId) {
		// salesId is bound as text against the sales_id column.
		try {
			SQLiteDatabase db = getWritableDb(storeId);
			db.delete("sales",
					"sales_id=?", new String[]{salesId});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除多条打折记录
	 * <p>{@link #deleteSale(String, String)} 删除一条打折记录
	 * @param salesId 要删除的salesId集合
	 */
	public void deleteSales(String storeId, String[] salesId) {
		// Each id is deleted separately without a transaction, so an exception partway leaves the
		// earlier deletes applied and skips the rest.
		try {
			SQLiteDatabase db = getWritableDb(storeId);
			for(int i = 0; i < salesId.length; i ++) {
				db.delete("sales",
						"sales_id=?", new String[]{salesId[i]});
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * For each goods, adds guoNum to sales_num of the record named by priceInfo.salesId, but only
	 * while the total stays within num. For example, num 10, salesNum 8 and guoNum 3 give 11 > 10,
	 * so nothing changes. Each goods has its own try block, so one failure, such as a null
	 * priceInfo, does not stop the rest.
	 */
	public void addSalesNum(String storeId, List<Goods> goods) {
		for (int i =0; i < goods.size(); i++) {
			try {
				int guoNum = goods.get(i).guoNum;
				int salesId = goods.get(i).priceInfo.salesId;
				// salesId is an int, so the text built into the SQL is always a plain number.
				String sql = "select * from sales where sales_id = " + salesId;
				Cursor cursor = getReadableDb(storeId).rawQuery(sql, null);
				if(cursor != null) {
					while(cursor.moveToNext()) {
						Sales sales = SalesContract.fromCursor(cursor);
						if (sales.num >= sales.salesNum+guoNum) {
							SQLiteDatabase db = getWritableDb(storeId);
							ContentValues cv = new ContentValues();
							cv.put("sales_num", sales.salesNum+guoNum);
							db.update("sales", cv,
									"sales_id=?",
									new String[] { String.valueOf(salesId) });
						}
					}
					cursor.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
