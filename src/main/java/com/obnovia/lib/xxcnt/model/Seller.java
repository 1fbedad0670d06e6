/*
 * Flattens one JSON object that mixes account keys (member_*), clerk keys (seller_*) and
 * permission flags into a single object. Each key is copied only when present and not null. A
 * partial object, such as an account without clerk data, therefore leaves the other fields at
 * their defaults.
 */
package com.obnovia.lib.xxcnt.model;

import org.json.JSONObject;

public class Seller {
	public String beanType = "SellerBean";
    //账号
	public int memberId = 0;           //账号id
	public String memberName = "";     //账号名称
	public String nickname = "";       //账号昵称
	public String trueName = "";       //真实姓名
	public String avatar = ""; 
	public int sex = -1;               //性别
	/**
	 * Unlike the other strings this defaults to null, so check it before use when member_birthday
	 * may be absent.
	 */
	public String birthday = null;     //生日
	public String email = "";          //邮箱
	public String tel = "";            //电话
	/**
	 * Filled from the member_gdtel key.
	 */
	public String landline = "";            //固定电话
	public String address = "";        //住址
	
	//店员
	public int sellerId = 0;           //店员id
	public String sellerName = "";     //店员名称
	public String sellerRole = "";     //店员职务
	//店员个人信息
	public int isServer = 0;
	public String signature = "";      //签名
	public int isAdmin = 0;            //是否店长
	public int allowOrder = 0;         //是否可接单
	public int allowStore = 0;         //是否可以管理店铺
	public int isConsult = 0;          //是否可以聊聊
	public String description = "";    //店员描述
	
	/**
	 * Read from the store_id key, whereas Order and Sales read a storeid key.
	 */
	public int storeId = 0;            //店员所属店铺的id
	
	/**
	 * Catches every Exception, not only JSONException, so any failure stops reading at that key.
	 * Values read earlier remain and the rest keep their defaults; sex stays -1 when member_sex is
	 * missing.
	 */
	public Seller(JSONObject jOb) {
		try {
	    	if(!jOb.isNull("member_id")) {
				memberId = jOb.getInt("member_id");
			}
	    	if(!jOb.isNull("member_name")) {
	    		memberName = jOb.getString("member_name");
	    	}
	    	if(!jOb.isNull("member_nickname")) {
				nickname = jOb.getString("member_nickname");
			}
			if(!jOb.isNull("member_truename")) {
				trueName = jOb.getString("member_truename");
			}
			if(!jOb.isNull("member_avatar")) {
				avatar = jOb.getString("member_avatar");
			}
			if(!jOb.isNull("member_sex")) {
				sex = jOb.getInt("member_sex");
			}
			if(!jOb.isNull("member_birthday")) {
				birthday = jOb.getString("member_birthday");
			}
			
			if(!jOb.isNull("member_email")) {
				email = jOb.getString("member_email");
			}
	    	if(!jOb.isNull("member_tel")) {
				tel = jOb.getString("member_tel");
			}
	    	if(!jOb.isNull("member_address")) {
				address = jOb.getString("member_address");
			}
	    	if(!jOb.isNull("member_gdtel")) {
				landline = jOb.getString("member_gdtel");
			}
			if(!jOb.isNull("seller_id")) {
				sellerId = jOb.getInt("seller_id");
			}
			if(!jOb.isNull("seller_name")) {
				sellerName = jOb.getString("seller_name");
			}
			if(!jOb.isNull("seller_role")) {
				sellerRole = jOb.getString("seller_role");
			}
			
			if(!jOb.isNull("isserver")) {
				isServer = jOb.getInt("isserver");
			}
	    	if(!jOb.isNull("is_admin")) {
				isAdmin = jOb.getInt("is_admin");
			}
			if(!jOb.isNull("allow_order")) {
				allowOrder = jOb.getInt("allow_order");
			}
			if(!jOb.isNull("allow_store")) {
				allowStore = jOb.getInt("allow_store");
			}
			if(!jOb.isNull("is_consult")) {
				isConsult = jOb.getInt("is_consult");
			}
			if(!jOb.isNull("description")) {
				description = jOb.getString("description");
			}
			if(!jOb.isNull("store_id")) {
				storeId= jOb.getInt("store_id");
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public Seller() {
		
	}
	
}
