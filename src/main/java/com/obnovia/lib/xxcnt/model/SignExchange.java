/*
 * Maps an exchange record, covering the present, member, exchange code, timing and store contact
 * details, from a JSON object onto public fields. Keys that are absent or null keep the field
 * defaults, and these are not all zero: storeId and memberId start at 1 and day at 15.
 */
package com.obnovia.lib.xxcnt.model;

import org.json.JSONObject;

public class SignExchange {
	public String beanType = "SignBean";	
	public int exchangeId = 0;
	public int presentId = 0;
	public int storeId = 1;
	public String presentName = "";
	public String memberName = "";
	public int memberId = 1;
	public int exchangeType = 0;
	public int exchangeTime = 0;
	public int finishedTime = 0;
	public String exchangeCode = "";
	public String presentUrl = "";
	public int type = 0;
	public int day = 15;
	public String storeName = "";
	public String storeAddress = "";
	public String storeTel = "";
	public String storeOwner = "";
	
	public SignExchange(){
	    
	}

    /**
     * Catches every Exception, not just JSONException, so any failure at one key is logged and all
     * later keys keep their defaults. A missing key never throws, because isNull is checked first
     * and is true for absent keys.
     */
    public SignExchange(JSONObject json){
        try {
			if(!json.isNull("exchange_id")) exchangeId = json.getInt("exchange_id");
			if(!json.isNull("store_id")) storeId = json.getInt("store_id");
			if(!json.isNull("present_id")) presentId = json.getInt("present_id");
			if(!json.isNull("present_name")) presentName = json.getString("present_name");
			if(!json.isNull("member_id")) memberId = json.getInt("member_id");
			if(!json.isNull("member_name")) memberName = json.getString("member_name");
			if(!json.isNull("exchange_type")) exchangeType = json.getInt("exchange_type");
			if(!json.isNull("exchange_time")) exchangeTime = json.getInt("exchange_time");
			if(!json.isNull("finished_time")) finishedTime = json.getInt("finished_time");
			if(!json.isNull("exchange_code")) exchangeCode = json.getString("exchange_code");
			if(!json.isNull("present_url")) presentUrl = json.getString("present_url");
			if(!json.isNull("type")) type = json.getInt("type");
			if(!json.isNull("day")) day = json.getInt("day");
			if(!json.isNull("store_name")) storeName = json.getString("store_name");
			if(!json.isNull("store_address")) storeAddress = json.getString("store_address");
			if(!json.isNull("store_tel")) storeTel = json.getString("store_tel");
			if(!json.isNull("store_owner")) storeOwner = json.getString("store_owner");
		} catch (Exception e) {
			e.printStackTrace();
		}
    }
}
