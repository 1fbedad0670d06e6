/*
 * Holds one advertise record parsed from six JSON keys, and compares two records by their shown
 * content.
 */
package com.obnovia.lib.xxcnt.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PresentBean
{
	public String beanType="PresentBean";
	//advertise_id
	public int advertiseId=0;
	// 名称   advertise_name
	public String advertiseName="";
	//advertise_link  链接
	public String advertiseLink="";
	//purl  	文件链接
	public String pageUrl="";
	//state  	状态
	public int state=0;
	//store_id 	店铺ID
	public int storeId=0;
	public PresentBean()
	{

	}

	public PresentBean(JSONObject jsonObject)
	{
		try
		{
			if (!jsonObject.isNull("advertise_id"))
				this.advertiseId = jsonObject.getInt("advertise_id");
			if (!jsonObject.isNull("advertise_name"))
				this.advertiseName = jsonObject.getString("advertise_name");
			if (!jsonObject.isNull("advertise_link"))
				this.advertiseLink = jsonObject.getString("advertise_link");
			if (!jsonObject.isNull("purl"))
				this.pageUrl = jsonObject.getString("purl");
			if (!jsonObject.isNull("state"))
				this.state = jsonObject.getInt("state");
			if (!jsonObject.isNull("store_id"))
				this.storeId = jsonObject.getInt("store_id");
		}catch (JSONException ex){
			ex.printStackTrace();
		}
	}

	/**
	 * Compares name, link, page URL and state but not advertiseId or storeId, so two records with
	 * different ids can still match.
	 */
	public boolean isSameAs(PresentBean bean){
		return this.advertiseName.equals(bean.advertiseName)
				&& this.advertiseLink.equals(bean.advertiseLink)
				&& this.pageUrl.equals(bean.pageUrl)
				&& this.state==bean.state;

	}
}
