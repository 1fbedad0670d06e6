/*
 * Holds a customer record read from a server JSON object. Each key is read only when it is present
 * and not null; otherwise the field keeps its default. Defaults are empty strings and zeros,
 * except memberId, which is 1.
 */
package com.obnovia.lib.xxcnt.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class StoreMemberBean implements Serializable {
	private static final long serialVersionUID = 1L;
	public String type = "StoreMemberBean";
	/**
	 * Defaults to 1, not 0, when member_id is absent or null.
	 */
	public int memberId = 1;        // member_id, 客户id
	public String otherName = "";   // othername, 客户名称
	public String otherTel = "";    // othertel, 客户联系电话
	public String remarks = "";     // remarks, 客户描述
	public String remarksPic = "";  // remarks_pic, 客户图片
	public String localPic = "";    // local_pic, 本地关联图片
	public int registerDate = 0;
	public int sumScore = 0;        // sum_score, 客户积分
	public int level = 0;           // level, 客户星级
	public int shield = 0;          // shield, 客户设置
	
	public StoreMemberBean() {
		super();
	}
	public StoreMemberBean(JSONObject json) {
		super();
		// A wrongly typed value throws JSONException, which is caught, so fields read before it
		// stay set and later ones keep defaults. A null json throws NullPointerException, which is
		// not caught here.
		try {
			if( !json.isNull("member_id") )
				this.memberId = json.getInt("member_id");
			if( !json.isNull("othername") )
				this.otherName = json.getString("othername");
			if( !json.isNull("othertel") )
				this.otherTel = json.getString("othertel");
			if( !json.isNull("remarks") )
				this.remarks = json.getString("remarks");
			if( !json. isNull("remarks_pic") )
				this.remarksPic = json.getString("remarks_pic");
			if( !json.isNull("local_pic") )
				this.localPic = json.getString("local_pic");
			if( !json.isNull("register_date") )
				this.registerDate = json.getInt("register_date");
			if( !json.isNull("sum_score") )
				this.sumScore = json.getInt("sum_score");
			if( !json.isNull("level") )
				this.level = json.getInt("level");
			if( !json.isNull("shield") )
				this.shield = json.getInt("shield");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
