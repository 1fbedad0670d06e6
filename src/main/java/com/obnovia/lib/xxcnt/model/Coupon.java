/*
 * Maps one coupon record from a JSON object onto public fields, and packs or unpacks its category
 * limit as a JSON array string in limitClass. setLimitClasses writes that string and
 * getLimitClasses parses it back into the id list. As a side effect getLimitClasses also fills
 * classStr, which the JSON constructor never sets, so classStr stays empty until getLimitClasses
 * runs.
 */
package com.obnovia.lib.xxcnt.model;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Coupon implements Serializable {
	public String beanType = "NoticeBean";	
	public int id = 0;
	public int storeId = 0;
	public int memberId = 0;
	public int couponsId = 0;
	public String couponsName = "";
	public int couponsMoney = 0;
	/**
	 * -1 is kept when the JSON has no usable limit_time.
	 */
	public int limitTime = -1;
	public int limitMoney = 0;
	public int createTime = 0;
	public int endTime = 0;
	
	public String remark = "";
	public int state = 0;
	public int bindOrder = 0;
	public String storeHead = "";
	public String storeName = "";
	public int limitSales = 0;
	
	public String limitClass = ""; 		//优惠券分类的JSON串
	public String classStr ="";			//优惠券分类表述字符串

	public Coupon(){
		
	}
	
	/**
	 * Each key is read only when it is present and not JSON null; otherwise the field keeps its
	 * default. A value that can't be converted to the requested type throws JSONException, which
	 * is logged. All later keys are then skipped and keep their defaults.
	 */
	public Coupon(JSONObject json){
		
		try {
			if(!json.isNull("id")) id = json.getInt("id");
			if(!json.isNull("store_id")) storeId = json.getInt("store_id");
			if(!json.isNull("member_id")) memberId = json.getInt("member_id");
			if(!json.isNull("coupons_id")) couponsId = json.getInt("coupons_id");
			if(!json.isNull("coupons_name")) couponsName = json.getString("coupons_name");
			if(!json.isNull("coupons_money")) couponsMoney = json.getInt("coupons_money");
			if(!json.isNull("limit_time")) limitTime = json.getInt("limit_time");
			if(!json.isNull("limit_money")) limitMoney = json.getInt("limit_money");
			if(!json.isNull("create_time")) createTime = json.getInt("create_time");
			if(!json.isNull("end_time")) endTime = json.getInt("end_time");
			
			if(!json.isNull("remark")) remark = json.getString("remark");
			if(!json.isNull("state")) state = json.getInt("state");
			if(!json.isNull("bindorder")) bindOrder = json.getInt("bindorder");
			if(!json.isNull("store_head")) storeHead = json.getString("store_head");
			if(!json.isNull("store_name")) storeName = json.getString("store_name");
			if(!json.isNull("limit_sales")) limitSales = json.getInt("limit_sales");
			if(!json.isNull("limit_class")) limitClass = json.getString("limit_class");
			

		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 设置限制，参数是限制分类的id列表，和分类字符串
	 * @param classIds 分类的id列表
	 * @param strClass 分类字符串
	 */
	public void setLimitClasses(List<String> classIds,String strClass){
		
		// Example: ids ["3","7"] with "Food" give
		// [{"class_id":"3"},{"class_id":"7"},{"classStr":"Food"}]. There is one object per id, and
		// the description object is always added last.
		JSONArray array = new JSONArray();
		JSONObject itemJson;
		try{
		
		for (int i = 0; i <classIds.size(); i++) {
			 itemJson = new JSONObject();
			itemJson.put("class_id", classIds.get(i));
			array.put(itemJson);
		}
		 itemJson = new JSONObject();
		itemJson.put("classStr", strClass);
		array.put(itemJson);
		this.limitClass= array.toString();	
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
	
	
	/**
	 * @return 返回限制分类的id列表
	 */
	public List<String> getLimitClasses(){
		
		List<String> ids = new ArrayList<String>();
		// An empty or null limitClass yields an empty list and leaves classStr unchanged.
		if(TextUtils.isEmpty(this.limitClass))
			return ids;
		
		try {
			JSONArray array = new JSONArray(limitClass);
			JSONObject itemJson;
			
			
			for (int i = 0; i < array.length(); i++) {
				 itemJson = array.getJSONObject(i);
			
				// An entry with class_id contributes an id. An entry without class_id but with
				// classStr sets classStr instead, so the last such entry wins. Malformed JSON is
				// logged and the ids collected so far are returned.
				if(!itemJson.isNull("class_id")) 
					ids.add(itemJson.getString("class_id"));
				else if(!itemJson.isNull("classStr")) 
					this.classStr = itemJson.getString("classStr");
				}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return ids;
	}
}
