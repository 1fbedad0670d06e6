/*
 * Holds a store type parsed from JSON, with the same pattern of skipping missing or null keys and
 * keeping defaults. Unlike the other beans here, it is not Serializable.
 */
package com.obnovia.lib.xxcnt.model;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreTypeBean {
	public String type = "StoreTypeBean";
	public int storeTypeId = 0;		//  store_type_id,  商家类型id 
	public String storeTypeName = "";	//  store_type_name, 商家类型名称
	/**
	 * Kept as a string, unlike the numeric ids in this class.
	 */
	public String channelId = "";	//  channel_id,  频道号
	public int sort = 0;			//  sort,  排序
	
	public StoreTypeBean() {
		super();
	}
	public StoreTypeBean(JSONObject json) {
		super();
		try {
			if( !json.isNull("store_type_id") )
				this.storeTypeId = json.getInt("store_type_id");
			if( !json.isNull("store_type_name") )
				this.storeTypeName = json.getString("store_type_name");
			if( !json.isNull("channel_id") )
				this.channelId = json.getString("channel_id");
			if( !json.isNull("sort") )
				this.sort = json.getInt("sort");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
