/*
 * Location record exchanged as JSON that keeps address, latitude and longitude as strings; the
 * string constructor reads the same keys that toString writes.
 */
package com.obnovia.srv.cntim.goods;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationBean {
	public LocationBean() {
	}

	public LocationBean(String locationBeanStr) {
		parseJson(locationBeanStr);
	}

	private void parseJson(String locationBeanStr) {
		try {
			// Missing or JSON null keys keep the empty defaults. A parse error is printed and
			// leaves the fields not yet read unchanged.
			JSONObject locationBeanObj = new JSONObject(locationBeanStr);
			if (!locationBeanObj.isNull("address")) {
				address = locationBeanObj.getString("address");
			}
			if (!locationBeanObj.isNull("latitude")) {
				latitude = locationBeanObj.getString("latitude");
			}
			if (!locationBeanObj.isNull("longitude")) {
				longitude = locationBeanObj.getString("longitude");
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public String toString() {
		JSONObject locationObj = new JSONObject();
		try {
			locationObj.put("address", address);
			locationObj.put("longitude", longitude);
			locationObj.put("latitude", latitude);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return locationObj.toString();
	}

	/**
	 * These fields sit after the methods but are still initialised before any constructor body
	 * runs, so parseJson overwrites the empty defaults.
	 */
	private String latitude = "";

	private String longitude = "";

	private String address = "";

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}
}
