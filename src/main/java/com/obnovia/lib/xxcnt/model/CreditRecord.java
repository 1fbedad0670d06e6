/*
 * Maps one credit-score record from a JSON object onto public fields, keeping the defaults for any
 * key that is absent or null.
 */
package com.obnovia.lib.xxcnt.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditRecord {
	public String beanType = "NoticeBean";	
	public int creditsId = 0;
	public int memberId = 0;
	public int topicId = 0;
	public int createTime = 0;

	public String giveReason = "";
	public int score = 0;
	public String creditsName = "";
	public String memberName = "";
	public int sortOrder = 0;
	public int storeId = 0;
	
	public CreditRecord(){
		
	}
	
	/**
	 * Member, topic and store ids come from the short keys mid, tid and storeid. sortOrder is
	 * never read here and stays 0. A conversion failure is logged and stops reading at that key,
	 * so later fields keep their defaults.
	 */
	public CreditRecord(JSONObject json){
		try {
			if(!json.isNull("credits_id")) creditsId = json.getInt("credits_id");
			if(!json.isNull("mid")) memberId = json.getInt("mid");
			if(!json.isNull("tid")) topicId = json.getInt("tid");
			if(!json.isNull("create_time")) createTime = json.getInt("create_time");
			
			if(!json.isNull("give_reason")) giveReason = json.getString("give_reason");
			if(!json.isNull("score")) score = json.getInt("score");
			if(!json.isNull("credits_name")) creditsName = json.getString("credits_name");
			if(!json.isNull("member_name")) memberName = json.getString("member_name");
			if(!json.isNull("storeid")) storeId = json.getInt("storeid");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
