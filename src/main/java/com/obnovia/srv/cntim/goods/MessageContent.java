package com.obnovia.srv.cntim.goods;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * External data of a goods message (type 4): the ids of the goods shown as cards, as JSON
 * {"goods_ids":["12","15"]}.
 */
public class MessageContent {
	private List<String> goodsIds = new ArrayList<String>();

	public MessageContent() {
	}

	/**
	 * A malformed string leaves the list empty.
	 */
	public MessageContent(String json) {
		try {
			JSONArray ids = new JSONObject(json).getJSONArray("goods_ids");
			for (int i = 0; i < ids.length(); i++) {
				goodsIds.add(ids.getString(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public List<String> getGoodsIds() {
		return goodsIds;
	}

	public void setGoodsIds(List<String> goodsIds) {
		this.goodsIds = goodsIds;
	}

	@Override
	public String toString() {
		JSONObject obj = new JSONObject();
		try {
			obj.put("goods_ids", new JSONArray(goodsIds));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return obj.toString();
	}
}
