/*
 * Maps one JSON object from the server onto public fields, copying each only when its key is
 * present and not null. The JSON key names differ from the field names, so the mapping lives only
 * in this constructor.
 */
package com.obnovia.lib.xxcnt.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 奖品表
 */
public class Present {
	public String beanType = "PresentBean";
	public int presentId = 0;//奖品id
	public String name = "";//奖品名称
	public String description = "";//说明
	public String imageUrl ="";//图片url
	public int score = 0;//兑换积分
	public int num = 0;//奖品数量
	public int type = 0;//奖品类型
	public int storeId = 0;//所属店铺id
	public int participantNum = 0;//抽奖的人数
	public int commonNum = 0;//普通转盘抽奖次数
	public int commonSwitch = 0;//普通抽奖转盘的参与开关
	public int prizeSwitch = 0;//幸运转盘抽奖开关
	public int couponId = 0;//优惠券id
	/**
	 * 15 stays in effect when the "day" key is absent or null.
	 */
	public int validDays = 15;//使用有效期（默认15天）
	
	/**
	 * A JSONException, for example from a non-numeric "score", ends parsing there. Earlier fields
	 * keep what was read, later ones keep their defaults, and the trace is printed instead of
	 * thrown.
	 */
	public Present(JSONObject jOb) {
		try {
			if(!jOb.isNull("present_id")) {
				presentId = jOb.getInt("present_id");
			}
			if(!jOb.isNull("name")) {
				name = jOb.getString("name");
			}
			if(!jOb.isNull("descript")) {
				description = jOb.getString("descript");
			}
			if(!jOb.isNull("purl")) {
				imageUrl = jOb.getString("purl");
			}
			if(!jOb.isNull("score")) {
				score = jOb.getInt("score");
			}
			if(!jOb.isNull("num")) {
				num = jOb.getInt("num");
			}
			if(!jOb.isNull("type")) {
				type = jOb.getInt("type");
			}
			if(!jOb.isNull("store_id")) {
				storeId = jOb.getInt("store_id");
			}
			if(!jOb.isNull("pnum")) {
				participantNum = jOb.getInt("pnum");
			}
			if(!jOb.isNull("commom_num")) {
				commonNum = jOb.getInt("commom_num");
			}
			if(!jOb.isNull("commom_switch")) {
				commonSwitch = jOb.getInt("commom_switch");
			}
			if(!jOb.isNull("prize_switch")) {
				prizeSwitch = jOb.getInt("prize_switch");
			}
			if(!jOb.isNull("coupons_id")) {
				couponId = jOb.getInt("coupons_id");
			}
			if(!jOb.isNull("day")) {
				validDays = jOb.getInt("day");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	public Present() {
		
	}
}
