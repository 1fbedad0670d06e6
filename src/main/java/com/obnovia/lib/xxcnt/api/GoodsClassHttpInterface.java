/*
 * Downloads the full goods class list and rebuilds the local class table from it.
 * requestGoodsClasses starts the request, and onResult passes the "datas" array to
 * buildGoodsClassTree. That method groups entries by server parent id, gives them sequential local
 * ids under a synthetic root and links each entry to its parent's local id. It then clears the
 * table and inserts everything. A successful rebuild broadcasts a class refresh; a failure becomes
 * a -1 response.
 */
package com.obnovia.lib.xxcnt.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Hashtable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.http.BaseHttpTask;
import com.obnovia.lib.http.HttpCallback;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.xxcnt.dao.ClassDao;
import com.obnovia.lib.xxcnt.data.CntRefreshManager;
import com.obnovia.lib.xxcnt.model.OrderBean;

public class GoodsClassHttpInterface extends BaseHttpTask implements
		HttpCallback {

	/**
	 * Running counter for local ids. It is reset to 1 at the start of each numbering pass and is
	 * only touched when top-level classes exist.
	 */
	private int gcMbId;

	public GoodsClassHttpInterface(Context context, Handler uiHandler,
			int uiCallbackWhat, String method) {
		super(context, uiHandler, uiCallbackWhat, method);
	}

	@Override
	public void onResult(String action, Object method, HttpResponse2 response) {
		Bundle bundle = new Bundle();
		try {
			if (response.isSuccess()) {
				JSONObject jsonObject = response.getJson();
				if ("act=goods_class&op=getall" == action) {
					if (!buildGoodsClassTree(method, response,
							jsonObject.getJSONArray("datas"))) {
						response = new HttpResponse2(-1,
								"HTTP_METHOD_GOODSCLASS_GETALL");
					} else {
						/*
						 * 网络加载商品分类信息成功后，通知刷新商品分类
						 */
						CntRefreshManager.getInstance().broadcastRefreshClass();
					}
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		sendResult(bundle, response);
	}

	/**
	 * 获取商品所有分类的数据
	 */
	public void requestGoodsClasses() {
		final String method_getAll = "act=goods_class&op=getall";
		try {
			new StoreRequest(method_getAll, this, null, getStoreId(), false, null)
					.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 
	 * 由于从网络接收到的商品大类数据是树结构的，无序保存到本地数据库。因此对网络接收到的商品树分类结构数据进行分析处理，
	 * 按广度遍历法（此为树结构数据，遍历次序为，先遍历第一级分类，按链表与索引结合的方法找到所有第1级分类数据，再按同样方法找到下级分类数据）<br>
	 * 对原网络数据按约定的次序进行数据处理，保存到本地数据库表<br>
	 * 
	 * @param sourcedata
	 *            JSONArray类型的原始数据
	 * @return boolean,true,表示同步服务器商品分类成功
	 * @throws JSONException
	 */
	@SuppressWarnings("unchecked")
	private boolean buildGoodsClassTree(Object method, HttpResponse2 response,
			JSONArray sourcedata) throws JSONException {
		boolean ret = false;
		ArrayList<OrderBean> datas = new ArrayList<OrderBean>();
		Hashtable<Integer, ArrayList<OrderBean>> h = null;
		ArrayList<OrderBean> items = null;

		try {
			// The synthetic root has local id 0, parent -1 and server id 0 and sits at index 0.
			// Top-level classes, whose server parent is 0, therefore link to local parent 0 in the
			// linking pass.
			OrderBean gc = new OrderBean();

			h = new Hashtable<Integer, ArrayList<OrderBean>>();

			gc.gcMbId = 0;
			gc.gcMbParentId = -1;
			gc.gcName = "root";
			gc.gcId = 0;
			datas.add(gc);

			for (int index = 0; index < sourcedata.length(); index++) {
				JSONObject value = sourcedata.getJSONObject(index);
				gc = new OrderBean(value);
				// Siblings are grouped in a Hashtable keyed by server parent id, keeping their
				// source order within each group.
				if (!h.containsKey(gc.gcParentId)) {
					items = new ArrayList<OrderBean>();
					h.put(gc.gcParentId, items);
				}
				h.get(gc.gcParentId).add(gc);
			}

			items = (ArrayList<OrderBean>) h.get(0);

			if (items != null && (items.size() > 0)) {
				// Ids are assigned depth-first. For example, top A with child A1 (which has child
				// A1a), then top B, gives root 0, A 1, A1 2, A1a 3, B 4.
				gcMbId = 1;
				for (int k = 0; k < items.size(); k++) {
					items.get(k).gcMbId = gcMbId;// rootid = 0
					gcMbId += 1;
					datas.add(items.get(k));

					ArrayList<OrderBean> sitems = h.get(items.get(k).gcId);
					if (sitems == null || (sitems.size() <= 0))
						continue;
					for (int kj = 0; kj < sitems.size(); kj++) {
						sitems.get(kj).gcMbId = gcMbId;
						gcMbId += 1;
						datas.add(sitems.get(kj));
						ArrayList<OrderBean> ssitems = h.get(sitems.get(kj).gcId);
						if ((ssitems == null || (ssitems.size() <= 0)))
							continue;
						// Only three levels below the root are walked. Deeper entries, and entries
						// whose parent is never reached, are not added to datas and are not
						// stored.
						for (int kn = 0; kn < ssitems.size(); kn++) {
							ssitems.get(kn).gcMbId = gcMbId;
							gcMbId += 1;
							datas.add(ssitems.get(kn));
						}
						ssitems.clear();
					}
					sitems.clear();

				}
				items.clear();

			}
			h.clear();

			// For each non-root entry, datas is scanned for the first entry whose server id equals
			// its server parent id, and that entry's local id is copied. Starting at 1 skips the
			// root, and the root at index 0 wins any match on id 0.
			for (int ji = 1; ji < datas.size(); ji++) {
				for (int ki = 0; ki < datas.size(); ki++) {
					if (datas.get(ji).gcParentId == datas.get(ki).gcId) {
						datas.get(ji).gcMbParentId = datas.get(ki).gcMbId;
						break;
					}
				}
			}
			ClassDao dao = ClassDao.getInstance();
			// The clear runs before the insert and its result is not checked; ret reflects only
			// insertAllClasses.
			dao.clearTable(getStoreId());
			ret = dao.insertAllClasses(getStoreId(), datas);
			datas.clear();

		} catch (Exception e) {
			e.printStackTrace();
			ret = false;
		}
		return ret;
	}

}
