/*
 * Builds sales requests as JSON text and sends each through a new SalesHttpInterface from the
 * static createCenter. Context and handler are static, so every construction replaces them for all
 * instances, and createCenter uses that shared context. Each request takes the handler given to
 * its method.
 */
package com.obnovia.lib.xxcnt.service;

import android.content.Context;
import android.os.Handler;

import com.obnovia.lib.xxcnt.model.Sales;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SalesCenterService{

	public static final String serviceName = "SalesCenterService";
	public static Context context;
	public static Handler handler = null;

	public SalesCenterService(Context context, Handler handler) {
		super();
		SalesCenterService.context = context;
		SalesCenterService.handler = handler;
	}

	/**
	 * The third argument goes where the other services pass their flags value.
	 */
	public static com.obnovia.lib.xxcnt.api.SalesHttpInterface createCenter(String uid, Handler handler, int msg){
		return new com.obnovia.lib.xxcnt.api.SalesHttpInterface(context, handler, msg, uid);
	}

	public void sendRequest(String storeId,String version){
		com.obnovia.lib.xxcnt.api.SalesHttpInterface center = createCenter(storeId,null,0);
		center.requestSalesSync(version);
	}

	public void addSales(String uid, Sales sales, Handler handler,int msg) {
		JSONObject bById = new JSONObject();
		try {
			// The goodsname key carries remark and oldprice carries amount. A failed put only logs
			// its trace, so the fields after it are left out.
			bById.put("goodsname",sales.remark);
			bById.put("goodsurl", sales.goodsUrl);
			bById.put("oldprice", sales.amount);
			bById.put("newprice", sales.newPrice);
			bById.put("start_time", sales.startTime);
			bById.put("end_time", sales.endTime);
			bById.put("num",sales.num);
			bById.put("gid", sales.goodsId);
			bById.put("islongtime", sales.isLongTime);
			bById.put("create_time", sales.createTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		com.obnovia.lib.xxcnt.api.SalesHttpInterface center = createCenter(uid,handler,msg);
		center.requestAddSales(bById.toString());
	}
	
	public void updateSales(String uid, Sales sales,Handler handler,int flags) {
		// The update body has sales_id plus the new price, time window, count and long-time flag;
		// name, image, old price and goods id are not sent.
		JSONObject bById = new JSONObject();
		try {
			bById.put("sales_id", sales.salesId);
			bById.put("newprice", sales.newPrice);
			bById.put("start_time", sales.startTime);
			bById.put("end_time",sales.endTime);
			bById.put("num", sales.num);
			bById.put("islongtime", sales.isLongTime);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		com.obnovia.lib.xxcnt.api.SalesHttpInterface center = createCenter(uid,handler,flags);
		center.requestUpdateSales(bById.toString());
	}	
	
	public void deleteSales(String uid, List<Sales> seleL,Handler handler,int flags) {

		String salesId = "";
		// Joins sales ids with commas and none at the end, so ids 2 and 5 give 2,5. An empty list
		// sends an empty string.
		for(int index = 0;index<seleL.size();index++){
			if(index < seleL.size()-1){
				salesId += String.valueOf(seleL.get(index).salesId) + ",";
			}else if(index == seleL.size()-1){
				salesId += String.valueOf(seleL.get(index).salesId);
			}
		}
		
		com.obnovia.lib.xxcnt.api.SalesHttpInterface center = createCenter(uid,handler,flags);
		center.requestDeleteSales(salesId);
	}
    public void deleteSale(String uid,int sales,Handler handler,int flags){
    	// Turns the single id into a string, for example 14 becomes "14", so it can go to the same
    	// requestDeleteSales as the list form.
    	String salesId = "";
    	salesId = salesId + sales;
    	com.obnovia.lib.xxcnt.api.SalesHttpInterface center = createCenter(uid,handler,flags);
		center.requestDeleteSales(salesId);
    } 
}
