/*
 * Keeps an in-memory order list for callers to set and read, and signals new order data by
 * broadcasting a fixed-action intent. The shared instance comes lazily from getInstance, while the
 * public constructor lets other instances exist with their own state.
 */
package com.obnovia.lib.xxcnt.data;

import android.content.Context;
import android.content.Intent;

import com.obnovia.lib.xxcnt.dao.OrderDao;
import com.obnovia.lib.xxcnt.model.Order;

import java.util.List;

public class OrderManager {
	private List<Order> orders;
	private OrderDao helper = null;
	private Context context = null;
	
	private static OrderManager instance;
	
	public OrderManager() {
		helper = new OrderDao();
	}
	
    public void setContext(Context context) {
        this.context = context;
    }
	
	public static OrderManager getInstance() {
		if (instance == null) {
			instance = new OrderManager();
		}
		return instance;
	}
	
	public List<Order> getOrders() {
		return orders;
	}
	
	public void setOrders(List<Order> orders) {
		this.orders = orders;
	}
	
	public List<Order> loadOrders(String arg){
		if(helper == null){
			helper = OrderDao.getInstance();
		}
		
		return null;
	}
	
    /**
     * Needs setContext on this instance beforehand; otherwise context is null and sendBroadcast
     * throws a NullPointerException.
     */
    public void sendDownOrderBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.obnovia.xunxin.cnt.intent.action.DownOrderData");
        context.sendBroadcast(intent);
    }
	
}
