/*
 * Order status record carried as JSON with an id, a state, a reason and a description. Parsing and
 * toString use the same four keys, so a bean's output parses back into the same values.
 */
package com.obnovia.srv.cntim.goods;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderBean {
	private int orderId = 0;
	private int orderState = 0;
	private String orderReason = "";
	private String orderDesc = "";

	public OrderBean() {
	}
	
	public OrderBean(String orderBeanStr) {
		parseJson(orderBeanStr);
	}
	
	private void parseJson(String orderBeanStr) {
		try {
			// Absent or null keys keep the defaults of 0 and the empty string. A JSONException is
			// printed and ends parsing early; e.g. a non-numeric order_state leaves the reason and
			// description empty.
			JSONObject orderBeanObj = new JSONObject(orderBeanStr);
			if (!orderBeanObj.isNull("order_id")) {
				orderId = orderBeanObj.getInt("order_id");
			}
			if (!orderBeanObj.isNull("order_state")) {
				orderState = orderBeanObj.getInt("order_state");
			}
			if (!orderBeanObj.isNull("order_reason")) {
				orderReason = orderBeanObj.getString("order_reason");
			}
			if (!orderBeanObj.isNull("order_desc")) {
				orderDesc = orderBeanObj.getString("order_desc");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public String toString() {
		JSONObject orderBeanObj = new JSONObject();
		try {
			// Every key is written, so a receiver finds all four even for a default bean.
			orderBeanObj.put("order_id", orderId);
			orderBeanObj.put("order_state", orderState);
			orderBeanObj.put("order_reason", orderReason);
			orderBeanObj.put("order_desc", orderDesc);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return orderBeanObj.toString();
	}


	public int getOrderId() {
		return orderId;
	}
	public void setOrderId(int orderId) {
		this.orderId = orderId;
	}
	public int getOrderState() {
		return orderState;
	}
	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}
	public String getOrderReason() {
		return orderReason;
	}
	public void setOrderReason(String orderReason) {
		this.orderReason = orderReason;
	}
	public String getOrderDesc() {
		return orderDesc;
	}
	public void setOrderDesc(String orderDesc) {
		this.orderDesc = orderDesc;
	}
}
