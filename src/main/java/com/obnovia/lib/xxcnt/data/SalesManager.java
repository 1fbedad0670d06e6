/*
 * Stores an in-memory sales list for callers to set and read, and broadcasts a fixed-action intent
 * to announce new sales data. getInstance builds one shared instance on first use, yet the public
 * constructor still permits extra instances holding their own list and context.
 */
package com.obnovia.lib.xxcnt.data;

import android.content.Context;
import android.content.Intent;

import com.obnovia.lib.xxcnt.dao.SalesDao;
import com.obnovia.lib.xxcnt.model.Notice;
import com.obnovia.lib.xxcnt.model.Sales;

import java.util.List;

public class SalesManager {
	private List<Sales> sales;
	private SalesDao helper = null;
	private Context context = null;
	
	private static SalesManager instance;
	
	public SalesManager() {
		helper = new SalesDao();
	}
	
    public void setContext(Context context) {
        this.context = context;
    }
	
	public static SalesManager getInstance() {
		if (instance == null) {
			instance = new SalesManager();
		}
		return instance;
	}
	
	public List<Sales> getSales() {
		return sales;
	}
	
	public void setSales(List<Sales> sales) {
		this.sales = sales;
	}
	
	public List<Notice> loadSales(String arg){
		if(helper == null){
			helper = SalesDao.getInstance();
		}
		
		return null;
	}
	
    /**
     * Requires a prior setContext call on the same instance, since a null context makes this throw
     * a NullPointerException.
     */
    public void sendDownSalesBroadcast() {
        Intent intent = new Intent();
        intent.setAction("com.obnovia.xunxin.cnt.intent.action.DownSalesData");
        context.sendBroadcast(intent);
    }
	
}
