/*
 * Maps a credit type's id, name and score from a JSON object. Absent or null keys keep their
 * defaults, and a conversion failure is logged and stops the remaining reads.
 */
package com.obnovia.lib.xxcnt.model;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditType {
	public String beanType = "NoticeBean";	
	public int typeId = 0;
	public String name = "";
	public int score = 0;
	
	public CreditType(){
		
	}
	
	public CreditType(JSONObject json){
		try {
			if(!json.isNull("type_id")) typeId = json.getInt("type_id");
			if(!json.isNull("name")) name = json.getString("name");
			if(!json.isNull("score")) score = json.getInt("score");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
