/*
 * Describes one sale entry, built either from a JSON object or by copying from an ActiveBean. Only
 * some fields have a JSON key here. remark, status, amount, sortIndex and goods are set by neither
 * constructor and stay at their defaults unless assigned elsewhere.
 */
package com.obnovia.lib.xxcnt.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 优惠活动
 * */
public class Sales implements Serializable {
	public String beanType = "SalesBean";
	public int salesId = 0;//优惠活动ID
	public int goodsId = 0;//商品ID
	public String remark = "";//优惠活动名称
	public double newPrice = 0.0;//优惠后价格
	public String goodsUrl = "";//优惠活动商品的主图
	public int startTime = 0;//活动开始时间
	public int endTime = 0;//活动结束
	public int isLongTime = 0;//是否永久
	public int createTime = 0;//添加时间
	public int status = 0;//审核状态
	public int storeId = 0;//店铺id
	
	public double amount = 0.0;//金额 
	public int num = 0;//数量
	public int sortIndex = 0;//排序 
	public int salesNum = 0;//优惠活动售出数量
	
	public Goods goods;//优惠活动对应的商品
	
	/**
	 * Reads gid into goodsId and storeid into storeId. A JSONException stops parsing at the
	 * failing key and is printed, not thrown.
	 */
	public Sales(JSONObject jOb) {
		try {
	    	if(!jOb.isNull("sales_id")) {
				salesId = jOb.getInt("sales_id");
			}
	    	if(!jOb.isNull("gid")) {
	    		goodsId = jOb.getInt("gid");
	    	}
			if(!jOb.isNull("newprice")) {
				newPrice = jOb.getDouble("newprice");
			}
			if(!jOb.isNull("start_time")) {
				startTime = jOb.getInt("start_time");
			}
			if(!jOb.isNull("end_time")) {
				endTime = jOb.getInt("end_time");
			}
			if(!jOb.isNull("num")) {
				num = jOb.getInt("num");
			}
			if(!jOb.isNull("goodsurl")) {
				goodsUrl = jOb.getString("goodsurl");
			}
	    	if(!jOb.isNull("create_time")) {
				createTime = jOb.getInt("create_time");
			}
			if(!jOb.isNull("islongtime")) {
				isLongTime = jOb.getInt("islongtime");
			}
			if(!jOb.isNull("sales_num")) {
				salesNum = jOb.getInt("sales_num");
			}
			if(!jOb.isNull("storeid")) {
				storeId = jOb.getInt("storeid");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public Sales() {
		
	}
	
	/**
	 * Copies only the timing, price and count fields; goodsId, goodsUrl and storeId stay at their
	 * defaults.
	 */
	public Sales(ActiveBean activeBean) {
		salesId= activeBean.salesId;
		newPrice = activeBean.newPrice;
		startTime = activeBean.startTime;
		endTime = activeBean.endTime;
		isLongTime = activeBean.isLongTime;
		num = activeBean.num;
		createTime = activeBean.createTime;
		salesNum = activeBean.salesNum;
	}
}
