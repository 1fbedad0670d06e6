/*
 * Holds a store's grade and its quota counts parsed from a server JSON object. Each key is read
 * only when present and not null; otherwise the field keeps its default. storeGrade defaults to 1
 * and every other field defaults to 0.
 */
package com.obnovia.lib.xxcnt.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreStatsBean implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * Defaults to 1 when store_grade is absent or null.
	 */
	public int storeGrade = 1;      // store_grade, 星店权限
	public int memberNum = 0;       // member_num
	public int goodsNum = 0;        // goods_num, 商品总数
	public int shake = 0;           // shake, 摇一摇
	public int notice = 0;          // notice
	public int advertiseNum = 0;    // advertise_num, 广告总数
	
	public int memberMap = 0;       // member_map, 客户区域分布
	public int sellerNum = 0;       // seller_num, 业务员数量和查看业务员位置
	public int zhuanquNum = 0;      // zhuanqu_num, 专区数和业务员区域
	public int goodscodeNum = 0;    // goodscode_num, 商品标记和采购单
	public int price = 0;
	
	public StoreStatsBean() {
		super();
	}
	
	public StoreStatsBean(JSONObject json) {
		super();
		// getInt fails for a value it cannot read as a number; the JSONException is caught, so
		// fields read earlier stay set and the rest keep their defaults.
		try {
			if( !json.isNull("store_grade") )
				this.storeGrade = json.getInt("store_grade");
			if( !json.isNull("member_num") )
				this.memberNum = json.getInt("member_num");
			if( !json.isNull("goods_num") )
				this.goodsNum = json.getInt("goods_num");
			if( !json.isNull("shake") )
				this.shake = json.getInt("shake");
			if( !json.isNull("notice") )
				this.notice = json.getInt("notice");
			if( !json.isNull("advertise_num") )
				this.advertiseNum = json.getInt("advertise_num");
			if( !json.isNull("member_map") )
				this.memberMap = json.getInt("member_map");
			if( !json.isNull("seller_num") )
				this.sellerNum = json.getInt("seller_num");
			if( !json.isNull("zhuanqu_num") )
				this.zhuanquNum = json.getInt("zhuanqu_num");
			if( !json.isNull("goodscode_num") )
				this.goodscodeNum = json.getInt("goodscode_num");
			if( !json.isNull("price") )
				this.price = json.getInt("price");
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
