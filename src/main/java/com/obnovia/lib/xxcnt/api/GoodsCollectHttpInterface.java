/*
 * Downloads the ids of favorite goods and marks them locally, and sends favorite-flag updates to
 * the server. requestCollects starts the request, and onResult passes the "datas" array to
 * saveCollectGoods, which hands the ids to GoodsDao.addFavorites. A class refresh is broadcast
 * after a successful save and also when the getall reply carries code -1, so listeners refresh
 * either way. An updateCollect reply matches no branch in onResult, so only sendResult runs for
 * it.
 */
package com.obnovia.lib.xxcnt.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.http.BaseHttpTask;
import com.obnovia.lib.http.HttpCallback;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.xxcnt.dao.GoodsDao;
import com.obnovia.lib.xxcnt.data.CntRefreshManager;
import com.obnovia.lib.xxcnt.model.Goods;

public class GoodsCollectHttpInterface extends BaseHttpTask implements
		HttpCallback {
	public final static String TAG = "GoodsCollectHttpInterface";

	public GoodsCollectHttpInterface(Context context, Handler uiHandler,
			int uiCallbackWhat, String method) {
		super(context, uiHandler, uiCallbackWhat, method);
	}

	@Override
	public void onResult(String action, Object method, HttpResponse2 response) {
		Bundle bundle = new Bundle();
		try {
			if (response.isSuccess()) {
				JSONObject jsonObject = response.getJson();
				if ("act=goods_collect&op=getall" == action) {
					if (!saveCollectGoods(method, response,
							jsonObject.getJSONArray("datas"))) {
						response = new HttpResponse2(-1,
								"HTTP_METHOD_COLLECT_GETALL");
					} else {
						/*
						 * 收藏数据保存成功后，发出刷新广播
						 */
						CntRefreshManager.getInstance().broadcastRefreshClass();
					}
				}
			}
			// A getall reply with code -1 also triggers a refresh, so listeners are notified after
			// a failed request too.
			if (response.code == -1
					&& "act=goods_collect&op=getall" == action) {
				CntRefreshManager.getInstance().broadcastRefreshClass();
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		sendResult(bundle, response);
	}

	/**
	 * 获取所有收藏商品的ID
	 */
	public void requestCollects() {
		final String method_getAll = "act=goods_collect&op=getall";
		try {
			new StoreRequest(method_getAll, this, null, getStoreId(), false, null)
					.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存服务器返回的收藏数据到本地数据库<BR>
	 * 
	 * @param sourcedata
	 *            JSONArray类型的收藏商品数据
	 * @return boolean,始终为true
	 */
	private boolean saveCollectGoods(Object method, HttpResponse2 response,
			JSONArray sourcedata) {
		ArrayList<String> goods_id = new ArrayList<String>();

		try {
			for (int index = 0; index < sourcedata.length(); index++) {
				JSONObject value = sourcedata.getJSONObject(index);
				// goods_id is read as a string; a missing key throws, stops the loop and skips
				// addFavorites.
				goods_id.add(value.getString("goods_id"));
			}
			GoodsDao dao = GoodsDao.getInstance();
			dao.addFavorites(getStoreId(), goods_id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// true is returned even when parsing stopped early, and addFavorites's result is not
		// consulted, so onResult treats every parsed reply as a success.
		return true;
	}

	/**
	 * 更新收藏商品<BR>
	 * 
	 * @param goods
	 *            需更新的收藏商品的模型数据
	 */
	public void updateCollect(Goods goods) {
		final String method = "act=goods_collect&op=update";
		try {
			StoreRequest xRequest = new StoreRequest(method, this, null,
					getStoreId(), false, null);
			JSONArray jsonDatas = new JSONArray();
			// A null goods still sends a request, with an empty JSON array as collect_updata.
			if (goods != null) {
				JSONObject attrs = new JSONObject();
				attrs.put("goods_id", goods.goodsId);
				// The islove flag sent to the server comes from flagB.
				attrs.put("islove", goods.flagB);
				jsonDatas.put(attrs);
			}
			xRequest.addParam("collect_updata", jsonDatas.toString());
			xRequest.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
