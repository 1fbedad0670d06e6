/*
 * Maps Order objects to and from the order table. CREATE_TABLE defines 28 columns and COLUMNS
 * repeats them in the same order; toContentValues builds the values for one Order, and fromCursor
 * rebuilds an Order from a row by position. Several columns are stored under names that differ
 * from the Order fields: JIEDAN_TIME holds acceptTime, PAY_ISFINISH holds payFinished, and
 * GOU_TYPE and GOU_INFO hold couponType and couponInfo.
 */
package com.obnovia.lib.xxcnt.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.provider.BaseColumns;

import com.obnovia.lib.xxcnt.model.Order;

public final class OrderColumns implements BaseColumns{
	public static final String TABLE_LABEL = "OrderTable";// 本地显示标签
	public static final String TABLE_NAME = "xxorder";
	public static final String ORDER_ID = "order_id";
	public static final String CREATE_TIME = "create_time";
	public static final String ORDER_STATE = "order_state";
	public static final String BUYER_ID = "buyer_id";
	public static final String ORDER_MSG = "order_msg";
	public static final String CLOSE_REASON = "close_reason";
	public static final String TOTALPRICE = "totalprice";
	public static final String MEMBER_NAME = "member_name";
	public static final String MEMBER_TEL = "member_tel";
	public static final String ADDRESS = "address";
	public static final String DELIVERY_TIME = "delivery_time";//延迟接单
	/**
	 * JIEDAN_TIME and CLOSE_TIME are declared before TOP and ORDER_CONTENT but follow them in the
	 * table, at positions 14 and 15.
	 */
	public static final String JIEDAN_TIME = "jiedan_time";//接单
	public static final String CLOSE_TIME = "close_time";//取消订单
	public static final String TOP = "top";//置顶
	public static final String ORDER_CONTENT = "order_content";//开单内容
	public static final String ORDER_MEMBERNAME ="order_membername";//会员昵称
	public static final String ORDER_MEMBERTEL ="order_membertel";//会员电话
	public static final String LONGITUDE="longitude";//经度
	public static final String LATITUDE="latitude";//纬度
	public static final String PAY_TYPE="pay_type";//支付方式(online/unline)
	public static final String PAY_ID="pay_id";//online支付单号
	public static final String PAY_NAME="pay_name";//online支付账户
	public static final String PAY_ISFINISH="pay_isfinish";//online支付是否完成
	public static final String STOREID="storeid";//下单商家id
	public static final String GOU_TYPE = "gou_type";//勾选类型
	public static final String GOU_INFO = "gou_info";//勾选信息
	public static final String STORE_NAME = "store_name";
	
	/**
	 * The order of this list, not the order of the constant declarations, sets the column
	 * positions, so TOP is 12 and ORDER_CONTENT is 13. TOTALPRICE, LONGITUDE and LATITUDE are
	 * double and are read with getDouble.
	 */
	public static final String CREATE_TABLE = 
            "create table " 
            + TABLE_NAME + " (" 
            + _ID + " integer not null primary key autoincrement, "
            + ORDER_ID + " integer, "
            + CREATE_TIME + " integer, "
            + ORDER_STATE + " integer, "
            + BUYER_ID + " integer, "
            + ORDER_MSG + " text, "
            + CLOSE_REASON + " text, "
            + TOTALPRICE + " double, "
            + MEMBER_NAME + " text, "
            + MEMBER_TEL + " text, "
            + ADDRESS + " text, "
            + DELIVERY_TIME + " integer, "
            + TOP + " integer, "
            + ORDER_CONTENT + " text, "
            + JIEDAN_TIME + " integer, "
            + CLOSE_TIME + " integer, "
            + ORDER_MEMBERNAME + " text, "
            + ORDER_MEMBERTEL + " text ,"
            + LONGITUDE + " double, "
            + LATITUDE +" double, "
            + PAY_TYPE + " integer, "
            + PAY_ID + " text, "
            + PAY_NAME + " text, "
            + PAY_ISFINISH + " integer, "
            + STOREID + " integer, "
            + GOU_TYPE + " integer,"
            + GOU_INFO + " text, "
            + STORE_NAME + " text "
            + ")";		
	
	/**
	 * Must keep CREATE_TABLE's order, because fromCursor maps index to field: 0 is _ID, 7 is
	 * TOTALPRICE, 14 is JIEDAN_TIME and 27 is STORE_NAME.
	 */
	public static final String[] COLUMNS = { 
	    _ID,
        ORDER_ID,
        CREATE_TIME,
        ORDER_STATE,
        BUYER_ID,
        ORDER_MSG,
        CLOSE_REASON,
        TOTALPRICE,
        MEMBER_NAME,
        MEMBER_TEL,
        ADDRESS,
        DELIVERY_TIME,
        TOP,
        ORDER_CONTENT,
        JIEDAN_TIME,
        CLOSE_TIME,
        ORDER_MEMBERNAME,
        ORDER_MEMBERTEL,
        LONGITUDE,
        LATITUDE,
        PAY_TYPE,
        PAY_ID,
        PAY_NAME,
        PAY_ISFINISH,
        STOREID,
        GOU_TYPE,
        GOU_INFO,
        STORE_NAME
	};
	
	/**
	 * Convert Order -> ContentValues
	 */
	public static ContentValues toContentValues(Order order) {
		// Writes all 27 data columns and leaves _ID for SQLite. A column added to the table but
		// not here stays NULL on insert and unchanged on update.
		ContentValues values = new ContentValues();
		values.put(ORDER_ID, order.orderId);
		values.put(CREATE_TIME, order.createTime);
		values.put(ORDER_STATE, order.orderState);
		values.put(BUYER_ID, order.buyerId);
		values.put(ORDER_MSG, order.orderMsg);
		values.put(CLOSE_REASON, order.closeReason);
		values.put(TOTALPRICE, order.totalPrice);
		values.put(MEMBER_NAME, order.memberName);
		values.put(MEMBER_TEL, order.memberTel);
		values.put(ADDRESS, order.address);
		values.put(DELIVERY_TIME, order.deliveryTime);
		values.put(TOP, order.top);
		values.put(ORDER_CONTENT, order.orderContent);
		values.put(JIEDAN_TIME, order.acceptTime);
		values.put(CLOSE_TIME, order.closeTime);
		values.put(ORDER_MEMBERNAME, order.orderMemberName);
	    values.put(ORDER_MEMBERTEL, order.orderMemberTel);
	    values.put(LONGITUDE, order.longitude);
	    values.put(LATITUDE, order.latitude);
	    values.put(PAY_TYPE, order.payType);
	    values.put(PAY_ID, order.payId);
	    values.put(PAY_NAME, order.payName);
	    values.put(PAY_ISFINISH, order.payFinished);	    
	    values.put(STOREID, order.storeId);	 
	    values.put(GOU_TYPE, order.couponType);
	    values.put(GOU_INFO, order.couponInfo);	    
	    values.put(STORE_NAME, order.storeName);
		return values;
	}

	/**
	 * Convert Cursor -> Order
	 * 
	 * @param cursor
	 *            Must be a valid cursor returned from the orders table
	 * @return The Order
	 */
	public static Order fromCursor(Cursor cursor) {
		// Reads indexes 1 through 27 in COLUMNS order and never reads _ID. A cursor with another
		// projection would put values into the wrong fields; for example, index 7 must be
		// TOTALPRICE for getDouble to yield the price.
		Order order = new Order();
		order.orderId=cursor.getInt(1);
		order.createTime=cursor.getInt(2);
		order.orderState=cursor.getInt(3);
		order.buyerId=cursor.getInt(4);
		order.orderMsg=cursor.getString(5);
		order.closeReason=cursor.getString(6);
		order.totalPrice=cursor.getDouble(7);
		order.memberName=cursor.getString(8);
		order.memberTel=cursor.getString(9);
		order.address=cursor.getString(10);
		order.deliveryTime=cursor.getInt(11);
		order.top=cursor.getInt(12);
		// orderContent is set through setOrderContent rather than by field assignment, so the
		// setter's code decides what the Order holds after loading, while toContentValues reads
		// the orderContent field directly.
		order.setOrderContent(cursor.getString(13));
		order.acceptTime=cursor.getInt(14);
		order.closeTime=cursor.getInt(15);
		order.orderMemberName=cursor.getString(16);
		order.orderMemberTel=cursor.getString(17);
		order.longitude=cursor.getDouble(18);
		order.latitude=cursor.getDouble(19);
		order.payType=cursor.getInt(20);
		order.payId=cursor.getString(21);
		order.payName=cursor.getString(22);
		order.payFinished=cursor.getInt(23);
		order.storeId=cursor.getInt(24);
		order.couponType=cursor.getInt(25);
		// couponInfo likewise passes through setCouponInfo, while the write side reads the
		// couponInfo field.
		order.setCouponInfo(cursor.getString(26));
		order.storeName = cursor.getString(27);
		return order;
	}

}
