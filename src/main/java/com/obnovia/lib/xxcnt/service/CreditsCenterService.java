/*
 * Sends credit-record requests through a new CreditsHttpInterface built per call by the static
 * createCenter. That factory uses the static context, which the most recent constructor call set
 * for every instance.
 */
package com.obnovia.lib.xxcnt.service;

import android.content.Context;
import android.os.Handler;

import com.obnovia.lib.xxcnt.model.CreditRecord;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CreditsCenterService {
	
	public static final String serviceName = "CreditsCenterService";
	public static Context context; 
	
	public CreditsCenterService(Context context) {
		super();
		CreditsCenterService.context = context;
	}

	public static com.obnovia.lib.xxcnt.api.CreditsHttpInterface createCenter(String uid, Handler handler, int flags){
		return new com.obnovia.lib.xxcnt.api.CreditsHttpInterface(context, handler, flags, uid);
	}
	
	public void sendRequest(String storeId,String version){
	    com.obnovia.lib.xxcnt.api.CreditsHttpInterface center = createCenter(storeId,null,0);
	    center.requestCreditsSync(version);
	}
	
	/**
	 * Keys are the server field names, and day is filled from sortOrder. A JSONException is only
	 * logged, which leaves the later fields out of the body.
	 */
	public void addCredits(String uid,CreditRecord bean,Handler handler,int msg){
		JSONObject bById = new JSONObject();
		try {
			bById.put("mid",bean.memberId);
			bById.put("tid", bean.topicId);
			bById.put("score", bean.score);
			bById.put("day", bean.sortOrder);
			bById.put("give_reason",bean.giveReason);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		
		com.obnovia.lib.xxcnt.api.CreditsHttpInterface center = createCenter(uid,handler,msg);
		center.addCredits(bById.toString());
	}

	public void fetchCredits(String id,List<CreditRecord> seleL){
		// The loop joins keys with commas and no trailing comma: index 0 gives 11, and index 1 is
		// the last one and gives 11,12. That string is sent to deleteCredits.
		int[] keys = { 11, 12 };
		String score_key = "";
		for (int index = 0; index < keys.length; index++) {
			if (index < keys.length - 1) {
				score_key = score_key + String.valueOf(keys[index]) + ",";
			} else if (index == keys.length - 1) {
				score_key = score_key + String.valueOf(keys[index]);
			}
		}
		com.obnovia.lib.xxcnt.api.CreditsHttpInterface center = createCenter(id,null,0);
		center.deleteCredits(score_key);
	}

}
