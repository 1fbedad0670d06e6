/*
 * Exchange record carried as JSON with two integer and two string fields. The string constructor
 * fills them from the same keys that toString writes, so a bean survives a round trip through its
 * own output.
 */
package com.obnovia.srv.cntim.goods;

import org.json.JSONException;
import org.json.JSONObject;

public class ExchangeBean {
	private int exchangeId = 0;
	private int exchangeState = 0;
	/**
	 * Strings default to empty rather than null, so toString emits their keys even for a bean
	 * built with the no-argument constructor.
	 */
	private String exchangeDesc = "";
	private String presentName = "";

	public ExchangeBean() {

	}

	public ExchangeBean(String exchangeBeanStr){
		parseJson(exchangeBeanStr);
	}

	private void parseJson(String exchangeBeanStr){
		// Keys that are absent or JSON null leave the defaults. A JSONException stops parsing, is
		// printed, and keeps whatever was read before it.
		try {
			JSONObject exchangeBeanObj = new JSONObject(exchangeBeanStr);
			if (!exchangeBeanObj.isNull("exchange_id")) {
				exchangeId = exchangeBeanObj.getInt("exchange_id");
			}
			if (!exchangeBeanObj.isNull("exchange_state")) {
				exchangeState = exchangeBeanObj.getInt("exchange_state");
			}
			if (!exchangeBeanObj.isNull("exchange_desc")) {
				exchangeDesc = exchangeBeanObj.getString("exchange_desc");
			}
			if (!exchangeBeanObj.isNull("present_name")) {
				presentName = exchangeBeanObj.getString("present_name");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		JSONObject exchangeBeanObj = new JSONObject();
		try {
			exchangeBeanObj.put("exchange_id", exchangeId);
			exchangeBeanObj.put("exchange_state", exchangeState);
			exchangeBeanObj.put("exchange_desc", exchangeDesc);
			exchangeBeanObj.put("present_name", presentName);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return exchangeBeanObj.toString();
	}

	public int getExchangeId() {
		return exchangeId;
	}

	public void setExchangeId(int exchangeId) {
		this.exchangeId = exchangeId;
	}

	public int getExchangeState() {
		return exchangeState;
	}

	public void setExchangeState(int exchangeState) {
		this.exchangeState = exchangeState;
	}

	public String getExchangeDesc() {
		return exchangeDesc;
	}

	/**
	 * A null set here makes toString drop the exchange_desc key, since JSONObject.put with a null
	 * value removes the mapping.
	 */
	public void setExchangeDesc(String exchangeDesc) {
		this.exchangeDesc = exchangeDesc;
	}

	public String getPresentName() {
		return presentName;
	}

	public void setPresentName(String presentName) {
		this.presentName = presentName;
	}
}
