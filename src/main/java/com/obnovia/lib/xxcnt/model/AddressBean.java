/*
 * Holds one address entry, copying six snake_case JSON keys into public fields and keeping
 * defaults for keys that are absent or null.
 */
package com.obnovia.lib.xxcnt.model;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressBean implements Serializable
{

	public String beanType="AddressBean";
	public int addressId=0;
	public String memberName="";
	public String memberTel="";
	public String address="";
	public int createTime=0;
	public int memberId=0;
	public AddressBean(){}
	/**
	 * A JSONException from a wrongly typed value is printed and ends parsing there, leaving the
	 * remaining fields at their defaults.
	 */
	public AddressBean(JSONObject jsonObject)
	{
		try {
			if(!jsonObject.isNull("address_id")) addressId=jsonObject.getInt("address_id");
			if(!jsonObject.isNull("member_name")) memberName=jsonObject.getString("member_name");
			if(!jsonObject.isNull("member_tel")) memberTel=jsonObject.getString("member_tel");
			if(!jsonObject.isNull("address")) address=jsonObject.getString("address");
			if(!jsonObject.isNull("create_time")) createTime=jsonObject.getInt("create_time");
			if(!jsonObject.isNull("member_id")) memberId=jsonObject.getInt("member_id");
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
}
