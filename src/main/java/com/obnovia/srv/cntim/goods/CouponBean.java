/*
 * Coupon record exchanged as JSON. The string constructor parses the four integer fields, and
 * toString writes them back under the same keys, so new CouponBean(bean.toString()) reproduces the
 * values.
 */
package com.obnovia.srv.cntim.goods;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponBean {
	/**
	 * Each field stays 0 when its key is missing or JSON null.
	 */
	private int couponId = 0;
	private int couponMoney = 0;
	private int limitTime = 0;
	private int limitMoney = 0;
	
	public CouponBean(){
		
	}
	
	public CouponBean(String couponBeanStr){
		parseJson(couponBeanStr);
	}
	
	private void parseJson(String couponBeanStr){
		// A parse error is only printed. Fields read before it keep their values and the rest keep
		// their defaults; e.g. invalid text leaves all four at 0.
		try {
			JSONObject couponBeanObj = new JSONObject(couponBeanStr);
			if (!couponBeanObj.isNull("coupons_id")) {
				couponId = couponBeanObj.getInt("coupons_id");
			}
			if (!couponBeanObj.isNull("coupons_money")) {
				couponMoney = couponBeanObj.getInt("coupons_money");
			}
			if (!couponBeanObj.isNull("limit_time")) {
				limitTime = couponBeanObj.getInt("limit_time");
			}
			if (!couponBeanObj.isNull("limit_money")) {
				limitMoney = couponBeanObj.getInt("limit_money");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		JSONObject couponBeanObj = new JSONObject();
		try {
			// Zero values are written too, so the output holds all four keys.
			couponBeanObj.put("coupons_id", couponId);
			couponBeanObj.put("coupons_money", couponMoney);
			couponBeanObj.put("limit_time", limitTime);
			couponBeanObj.put("limit_money", limitMoney);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return couponBeanObj.toString();
	}

	public int getCouponId() {
		return couponId;
	}

	public void setCouponId(int couponId) {
		this.couponId = couponId;
	}

	public int getCouponMoney() {
		return couponMoney;
	}

	public void setCouponMoney(int couponMoney) {
		this.couponMoney = couponMoney;
	}

	public int getLimitTime() {
		return limitTime;
	}

	public void setLimitTime(int limitTime) {
		this.limitTime = limitTime;
	}

	public int getLimitMoney() {
		return limitMoney;
	}

	public void setLimitMoney(int limitMoney) {
		this.limitMoney = limitMoney;
	}
}
