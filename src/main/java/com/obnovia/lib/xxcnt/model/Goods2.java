/*
 * Builds a goods record from one JSON object, copying each key that is present and not null into a
 * public field. The "purl" value is JSON array text whose items each carry a "url" string, and it
 * is expanded into imageUrls.
 */
package com.obnovia.lib.xxcnt.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Goods2 {
	public int goodsId; //商品id
	public String goodsName; //商品名称
	public int num; //购买数量
	public double price; //商品价格
	public List<String> imageUrls; //图片url
	public String tag; //标签
	
	public Goods2(JSONObject jOb) {
		try {
			if(!jOb.isNull("goodsid")) {
				goodsId = jOb.getInt("goodsid");
			}
			if(!jOb.isNull("goodsname")) {
				goodsName = jOb.getString("goodsname");
			}
			if(!jOb.isNull("num")) {
				num = jOb.getInt("num");
			}
			if(!jOb.isNull("price")) {
				price = jOb.getDouble("price");
			}
			if(!jOb.isNull("purl")) {
				imageUrls = parseUrls(jOb.getString("purl"));
			}
			if(!jOb.isNull("tag")) {
				tag = jOb.getString("tag");
			}
		} catch(JSONException e) {
			e.printStackTrace();
		}
	}
	
	public Goods2() {
		
	}
	
	/**
	 * Parses content as a JSON array, appends each item's "url" to imageUrls and returns that same
	 * list. An empty array leaves the field as it was (null in a freshly built object). Null
	 * content returns null.
	 */
	public List<String> parseUrls(String content) throws JSONException {
		if(null != content) {
			JSONArray imgJarray = new JSONArray(content);
			int urls_len = imgJarray.length();
			if(urls_len > 0) {
				imageUrls = new ArrayList<String>();
			}
			for(int b=0; b<urls_len; ++b) {
				JSONObject jUrl = imgJarray.getJSONObject(b);
				imageUrls.add(jUrl.getString("url"));
			}
			return imageUrls;
		}
		return null;
	}
	
}
