/*
 * Maps a JSON object onto four public fields. Absent or null keys keep the defaults, so storeId
 * and memberId stay 1 and content stays empty.
 */
package com.obnovia.lib.xxcnt.model;

import org.json.JSONObject;

/**
 * 店铺常用语
 */
public class Phrase {
	public String beanType = "PhrasegBean";
	public int phraseId = 0;//常用语id
	public int storeId = 1; //对应的店铺id
	public int memberId = 1;//所属账号id
	public String content = "";//常用语内容
	
	/**
	 * Catches every Exception, so a wrongly typed value stops reading at that key without reaching
	 * the caller.
	 */
	public Phrase(JSONObject jOb) {
		try {
			if(!jOb.isNull("phrase_id")) {
				phraseId = jOb.getInt("phrase_id");
			}
			if(!jOb.isNull("store_id")) {
				storeId = jOb.getInt("store_id");
			}
			if(!jOb.isNull("member_id")) {
				memberId = jOb.getInt("member_id");
			}
			if(!jOb.isNull("phrase_content")) {
				content = jOb.getString("phrase_content");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public Phrase() {
		
	}
}
