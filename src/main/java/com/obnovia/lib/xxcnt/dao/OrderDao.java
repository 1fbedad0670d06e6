/*
 * Reads and writes orders in the xxorder table of the per-store database from BaseDao, matching
 * rows by order_id and converting them through OrderColumns. Most queries filter by order state:
 * -1 means all orders, and in getOrders state 2 also includes state 3 rows closed with one fixed
 * reason. saveOrders is a transactional upsert. getOrdersWithGoods also reads the xxgoods table to
 * attach image URLs parsed from each goods item's goods_figure JSON. Callers share the instance
 * from the synchronized getInstance.
 */
package com.obnovia.lib.xxcnt.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnovia.lib.xxcnt.database.OrderColumns;
import com.obnovia.lib.xxcnt.model.Order;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDao extends BaseDao {
	private static final String TAG = "OrderDao";
	private static OrderDao INSTANCE=null;

	public OrderDao() {
		super("xxorder");
	}
	/**
	 * Synchronized, so concurrent first calls through this method create only one instance.
	 */
	public static synchronized OrderDao getInstance(){
		if(INSTANCE==null){
			INSTANCE = new OrderDao();
		}
		return INSTANCE;
	}
	
	/**
	 * Inserts every order in one transaction without checking for existing rows. An exception in
	 * the loop rolls back the whole batch.
	 */
	public void insertOrders(String storeId,List<Order> orders){
		SQLiteDatabase db = getWritableDb(storeId);
		ContentValues values = null;
		try{
			db.beginTransaction();
			for(Order order:orders){
				values = OrderColumns.toContentValues(order);
				db.insert("xxorder",null,values);
			}
			db.setTransactionSuccessful();
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
		
	}
	/**
	 * Returns orders newest first by create_time. Exceptions are logged and the orders gathered so
	 * far are returned.
	 */
	public List<Order> getOrders(String storeId,int orderState){
		List<Order> orders = new ArrayList<>();
		try {
			SQLiteDatabase reader = getReadableDb(storeId);
			Cursor cursor = null;
			if(orderState==-1){//获取出全部订单
				cursor = reader.query("xxorder", OrderColumns.COLUMNS,
						null, null, null, null, "create_time desc");
			}else if (orderState==2) {//已送达，已关闭
				// For example, orderState 2 binds ("2", "3", reason), so both state 2 rows and
				// state 3 rows closed with that exact reason qualify.
				cursor = reader.query("xxorder", OrderColumns.COLUMNS,
						"order_state=? or ( order_state=? and close_reason=?)", new String[] { ""+orderState,""+3,"正常关闭" }, null, null,
						"create_time desc");
			}else {
				cursor = reader.query("xxorder", OrderColumns.COLUMNS,
						"order_state=?", new String[] { ""+orderState }, null, null,
						"create_time desc");
			}
			if (cursor != null) {
				while (cursor.moveToNext()) {
					orders.add(OrderColumns.fromCursor(cursor));
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return orders;
	}
	/**
	 * 通过订单状态统计出订单数量
	 * @param storeId
	 * @param orderState
	 * @return
	 */
	public int countOrdersByState(String storeId,int orderState){
		int count = 0;
		try {
			List<Order> orders = new ArrayList<>();
			SQLiteDatabase reader = getReadableDb(storeId);
			Cursor cursor = null;
			// Unlike getOrders, state 2 here counts only exact state 2 rows, so the result can
			// differ from getOrders(storeId, 2).size().
			if(orderState==-1){
				cursor = reader.query("xxorder", OrderColumns.COLUMNS,
						null, null, null, null, "create_time desc");
			}else {
				cursor = reader.query("xxorder", OrderColumns.COLUMNS,
						"order_state=?", new String[] { ""+orderState }, null, null,
						"create_time desc");
			}
			if(cursor == null){
				count = 0;
			} else {
				// The count is the cursor's row count, so every matching row is still queried. A
				// null cursor or an exception gives 0.
				count = cursor.getCount(); 
				cursor.close();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
	
	public int countUnfinishedOrders(String storeId){
		int count = 0;
		try {
			List<Order> orders = new ArrayList<>();
			SQLiteDatabase reader = getReadableDb(storeId);
			Cursor cursor = null;
			// Counts rows in state 0 or 1. Those states are written into the selection itself,
			// which is why the argument array is empty.
			cursor = reader.query("xxorder", OrderColumns.COLUMNS,
					"order_state= 0 or order_state=1", new String[] {}, null, null,
					"create_time desc");
			if(cursor == null){
				count = 0;
			} else {
				count = cursor.getCount(); 
				cursor.close();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return count;
	}
	
	/**
	 * Uses the same state filter as countOrdersByState. For each goods item of each order, it
	 * reads goods_figure from xxgoods by goodsId and replaces that item's imageUrls with the url
	 * fields of the JSON array stored there.
	 */
	public List<Order> getOrdersWithGoods(String storeId,int orderState,String goodsId){
		List<Order> orders = new ArrayList<>();
		SQLiteDatabase reader = null;
		try {
			reader = getReadableDb(storeId);
			Cursor cursor = null;
			if(orderState==-1){
				cursor = reader.query("xxorder", OrderColumns.COLUMNS,
						null, null, null, null, "create_time desc");
			}else {
				cursor = reader.query("xxorder", OrderColumns.COLUMNS,
						"order_state=?", new String[] { ""+orderState }, null, null,
						"create_time desc");
			}
			if (cursor != null) {
				while (cursor.moveToNext()) {
					Order order = OrderColumns.fromCursor(cursor);
					orders.add(order);
					for (int i=0;i<order.goods.size();i++) {
						Cursor c = reader.query("xxgoods", new String[] { "goods_figure" }, "goods_id=?", new String[]{String.valueOf(order.goods.get(i).goodsId)}, null, null, null, null);
						// Stays empty when no goods row exists. Parsing the empty string then
						// throws a JSONException, which is caught per item, so the order is still
						// returned without images for that item.
						String goods_figure = "";
						if (c != null && c.moveToFirst()) {
							int goods_figure_index = c.getColumnIndex("goods_figure");
							goods_figure = c.getString(goods_figure_index);
						}
						if (c != null) {
							c.close();
						}
						try {
							JSONArray jsonArray = new JSONArray(goods_figure);
							int length = jsonArray.length();
							List<String> goodsFigures = null;
							// The list is created only for a non-empty array, so an empty array
							// keeps the item's existing imageUrls.
							if (length > 0) {
								goodsFigures = new ArrayList<String>();
							}
							for (int j = 0; j < length; j++) {
								JSONObject jsonObject = jsonArray.getJSONObject(j);
								// Throws a JSONException if an element has no url, which abandons
								// image loading for that item only.
								String pic_url = jsonObject.getString("url");
								goodsFigures.add(pic_url);
							}
							if (goodsFigures != null) {
								order.goods.get(i).imageUrls = goodsFigures;
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
					
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return orders;
	}

	/**
	 * Writes the new state and stores time in a column that depends on it: 1 goes to jiedan_time,
	 * 2 to delivery_time and 3 to close_time. Other states change only order_state. For example,
	 * state 2 with time 1000 sets order_state=2 and delivery_time=1000.
	 */
	public void updateOrderState(String storeId,int orderId,int time,int state){
		try{
			SQLiteDatabase writer = getWritableDb(storeId);
			ContentValues values = new ContentValues();
			values.put("order_state", state);
			if (state==1) {
				values.put("jiedan_time", time);
			}else if (state==2) {
				values.put("delivery_time", time);
			}else if (state==3) {
				values.put("close_time", time);
			}
			
			writer.update("xxorder", values, "order_id=?",
					new String[] { String.valueOf(orderId)});
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * Changing the pay type also resets order_state to 0.
	 */
	public void updatePayType(String storeId,int orderId,int paytype){
		try{
			SQLiteDatabase writer = getWritableDb(storeId);
			ContentValues values = new ContentValues();
			values.put("pay_type", paytype);
			values.put("order_state", 0);
			writer.update("xxorder", values, "order_id=?",
					new String[] { String.valueOf(orderId)});
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	public void updatePayFinish(String storeId,int orderId,int payisfinish){
		try{
			SQLiteDatabase writer = getWritableDb(storeId);
			ContentValues values = new ContentValues();
			values.put("pay_isfinish", payisfinish);
			writer.update("xxorder", values, "order_id=?",
					new String[] { String.valueOf(orderId)});
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	/**
	 * State and pay_id change together in a single update statement.
	 */
	public void updateOrderPayment(String storeId,int orderId,int orderState,String paymentId){
		try{
			SQLiteDatabase writer = getWritableDb(storeId);
			ContentValues values = new ContentValues();
			values.put("order_state", orderState);
			values.put("pay_id", paymentId);
			writer.update("xxorder", values, "order_id=?",
					new String[] { String.valueOf(orderId)});
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * The writable handle is obtained outside the try, so a failure there reaches the caller.
	 */
	public void closeOrder(String storeId,int orderId,String closeReason,int closeTime,int orderState,int pay_isfinish){
		SQLiteDatabase writer = getWritableDb(storeId);
		try{
			// The four close fields are written by one update inside a transaction, so they change
			// together or not at all.
			writer.beginTransaction();
			ContentValues values = new ContentValues();
			values.put("order_state", orderState);
			values.put("close_reason", closeReason);
			values.put("close_time", closeTime);
			values.put("pay_isfinish", pay_isfinish);
			writer.update("xxorder", values, "order_id=?",
					new String[] { String.valueOf(orderId)});
			writer.setTransactionSuccessful();
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			writer.endTransaction();
		}
	}
	
	/**
	 * 批量保存orders
	 * @param storeId
	 * @param orders
	 */
	public void saveOrders(String storeId,List<Order> orders){
		SQLiteDatabase db = getWritableDb(storeId);
		ContentValues values = null;
		try{
			db.beginTransaction();
			for(Order order:orders){
				values = new ContentValues();
				values.put("order_state", order.orderState);
				values.put("close_reason", order.closeReason);
				values.put("pay_isfinish", order.payFinished);
				values.put("pay_type", order.payType);
				// Existing orders get only their state, close reason, payment flags and pay type
				// refreshed. Unknown order_ids are inserted with every column. The whole batch
				// commits or rolls back together.
				int rows = db.update("xxorder", values, "order_id=?", new String[] { String.valueOf(order.orderId) });
				if(rows == 0){
					db.insert("xxorder", null, OrderColumns.toContentValues(order));
				}
			}
			db.setTransactionSuccessful();
		}catch (Exception e){
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
	}
	public void deleteOrder(String storeId,String orderId){
		try {
			SQLiteDatabase db = getWritableDb(storeId);
			db.delete("xxorder", "order_id=?", new String[]{orderId});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Unlike NoticeDao.deleteNotices, every deletion runs in one transaction, so an exception
	 * rolls back the ids deleted earlier in the call.
	 */
	public void deleteOrders(String storeId,String[] orderId){
		SQLiteDatabase db = getWritableDb(storeId);
		try {
			db.beginTransaction();
			for(int i=0;i<orderId.length;i++){
				db.delete("xxorder", "order_id=?", new String[]{orderId[i]});
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		}finally{
			db.endTransaction();
		}
	}
	/**
	 * 删除已关闭的订单
	 * @param storeId
	 */
	public void deleteCancelledOrders(String storeId){
		try {
			SQLiteDatabase db = getWritableDb(storeId);
			// Removes every order in state 3, the state that updateOrderState pairs with
			// close_time.
			db.delete("xxorder", "order_state=?", new String[]{"3"});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	//获取置顶的最大值
	public int getTopValue(String storeId){
		int topValue = 0;
		SQLiteDatabase db = getReadableDb(storeId);
		try {
			Cursor cursor=db.query("xxorder", null, null, null, null, null, " top DESC");
			while (cursor.moveToNext()) {
				topValue = cursor.getInt(cursor.getColumnIndex("top"));
				break;
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return topValue;
	}
	//订单置顶
	public void updateTop(String storeId,int id,int topValue){
		try{
			SQLiteDatabase writer = getWritableDb(storeId);
			ContentValues values = new ContentValues();
			values.put("top", topValue);
			
			// Stores the given top value for the order, and getTopValue later reads back the
			// largest such value.
			writer.update("xxorder", values, "order_id=?",
					new String[] { String.valueOf(id)});
		}catch (Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the first row with this order_id. If none exists it returns a new empty Order rather
	 * than null, and exceptions reach the caller.
	 */
	public Order getOrder(String storeId,int orderId){
		Order order = new Order();
		SQLiteDatabase db = getReadableDb(storeId);
		Cursor cursor=db.query("xxorder", null, "order_id=?",
				new String[] { String.valueOf(orderId)}, null, null, " top DESC");
		while (cursor.moveToNext()) {
			order = OrderColumns.fromCursor(cursor);
			break;
		}
		if (cursor!=null) {
			cursor.close();
		}
		return order;
	}
}
