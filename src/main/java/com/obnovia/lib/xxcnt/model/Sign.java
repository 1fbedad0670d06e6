/*
 * Maps one JSON object into public fields. Missing or null keys keep the defaults: storeId and
 * memberId stay 1, signScore stays 5, and the rest stay 0 or empty.
 */
package com.obnovia.lib.xxcnt.model;

import org.json.JSONObject;

/**
 * 签到活动
 */
public class Sign {
	public String beanType = "SignBean";
	public int signId = 0;     //签到id
	public int storeId = 1;    //店铺id
	public int memberId = 1;   //用户id
	public String memberName = "";//用户名
	public int signType = 0;   //签到类型
	public int signScore = 5;  //签到积分
	public int signTime = 0;   //签到时间
	public int signDay = 0;      //签到天数
	
	/**
	 * Catches every Exception, so a bad value ends parsing at that key without reaching the
	 * caller.
	 */
	public Sign(JSONObject jOb) {
		try {
			if(!jOb.isNull("sign_id")) {
				signId = jOb.getInt("sign_id");
			}
			if(!jOb.isNull("store_id")) {
				storeId = jOb.getInt("store_id");
			}
			if(!jOb.isNull("member_id")) {
				memberId = jOb.getInt("member_id");
			}
			if(!jOb.isNull("member_name")) {
				memberName = jOb.getString("member_name");
			}
			if(!jOb.isNull("sign_type")) {
				signType = jOb.getInt("sign_type");
			}
			if(!jOb.isNull("sign_score")) {
				signScore = jOb.getInt("sign_score");
			}
			if(!jOb.isNull("sign_time")) {
				signTime = jOb.getInt("sign_time");
			}
			if(!jOb.isNull("sign_day")) {
				signDay = jOb.getInt("sign_day");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public Sign() {
		
	}
}
