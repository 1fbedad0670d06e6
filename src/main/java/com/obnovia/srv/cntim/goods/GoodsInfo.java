/*
 * Holds one product's name, price, company, address, description, code and image URL as strings,
 * and converts them to and from a flat JSON object. The String constructor reads the same
 * lowercase keys that toString writes, so the output of toString can be passed back in to rebuild
 * the same fields.
 */
package com.obnovia.srv.cntim.goods;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商品数据封装
 */
public class GoodsInfo {
	private String		goodsName;
	private String		goodsPrice;
	private String		company;
	private String		address;
	private String		description;
	private String 		goodsCode;
	private String 		imgUrl;
	
	/**
	 * Leaves every field null.
	 */
	public GoodsInfo(){
		
	}
	
	public GoodsInfo(String json){
		// If the text is not valid JSON, the JSONObject constructor throws, the exception is
		// printed, and every field stays null.
		try {
			JSONObject obj = new JSONObject(json);
			// isNull is true both for a missing key and for a JSON null, so such fields stay null
			// and getString is not called on them. getString turns a number into text, so a price
			// of 12.5 is stored as "12.5".
			if (!obj.isNull("imgurl")) {
				setImgUrl(obj.getString("imgurl"));
			}
			if (!obj.isNull("goodsname")) {
				setGoodsName(obj.getString("goodsname"));
			}			
			if (!obj.isNull("goodsprice")) {
				setGoodsPrice(obj.getString("goodsprice"));
			}
			if (!obj.isNull("company")) {
				setCompany(obj.getString("company"));
			}
			if (!obj.isNull("address")) {
				setAddress(obj.getString("address"));
			}
			if (!obj.isNull("description")) {
				setDescription(obj.getString("description"));
			}
			if (!obj.isNull("goodscode")) {
				setGoodsCode(obj.getString("goodscode"));
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	/**
	 * Returns JSON rather than a readable label. With org.json, put with a null value removes the
	 * key, so null fields are left out and come back as null when the output is parsed again.
	 */
	@Override
	public String toString() {
		JSONObject obj = new JSONObject();
		try {
			// These key names must stay identical to the ones the constructor reads, or the round
			// trip loses fields.
			obj.put("imgurl", getImgUrl());
			obj.put("goodsname", getGoodsName());
			obj.put("goodsprice", getGoodsPrice());
			obj.put("company", getCompany());
			obj.put("address", getAddress());
			obj.put("description", getDescription());
			obj.put("goodscode", getGoodsCode());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
		
	}
	
	public String getImgUrl() {
		return imgUrl;
	}
	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}
	
	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsPrice() {
		return goodsPrice;
	}

	public void setGoodsPrice(String goodsPrice) {
		this.goodsPrice = goodsPrice;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getGoodsCode() {
		return goodsCode;
	}

	public void setGoodsCode(String goodsCode) {
		this.goodsCode = goodsCode;
	}

}
