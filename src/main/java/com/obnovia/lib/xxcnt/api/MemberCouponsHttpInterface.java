/*
 * Keeps member coupons in CouponsDao in step with the server and deletes them on request.
 * syncMemberCoupons starts a paged pull. Each reply's deletions and inserts are applied, the next
 * page is requested while "hasmore" is true, and on the last page the version is saved and
 * DownMemberCouponsData is broadcast. deleteMemberCoupons sends an id to the server, and a
 * successful reply removes the ids the reply lists.
 */
package com.obnovia.lib.xxcnt.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.obnovia.lib.http.BaseHttpTask;
import com.obnovia.lib.http.HttpCallback;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.xxcnt.dao.CouponsDao;
import com.obnovia.lib.xxcnt.dao.VersionDao;
import com.obnovia.lib.xxcnt.model.Coupon;

/**
 * 
  * 给会员分配的优惠券相关接口
  *
 */
public class MemberCouponsHttpInterface extends BaseHttpTask implements
		HttpCallback {
	public static final String TAG = "MemberCouponsHttpInterface";
	
	
	public MemberCouponsHttpInterface(Context context, Handler handler, int responseCode, String storeId) {
		super(context, handler, responseCode, storeId);

	}

	@Override
	public void onResult(String url, Object tag, HttpResponse2 result) {

		Bundle bundle = new Bundle();
		boolean success;
		try {
			if (result.isSuccess()) {
				JSONObject obj = result.getJson();
				// Read before the url check, so any successful reply without "datas" throws. That
				// counts as failure and, for sync, still sends the broadcast below.
				JSONObject datas = obj.getJSONObject("datas");
				if (HttpUrls.syncMemberCoupons == url) {
					// saveMemberCoupons either returns true or throws, so a malformed page lands
					// in the catch blocks.
					if (saveMemberCoupons(datas)) {
						String version = obj.getString("version");
						if (obj.getBoolean("hasmore")) {
							syncMemberCoupons(version);
						} else {
							// The version is kept under the fixed key "-1", not under getStoreId().
							VersionDao.getInstance().saveVersion("-1", "membercoupons", obj.getString("version"));
							Intent intent = new Intent();
							intent.setAction("com.obnovia.xunxin.cnt.intent.action.DownMemberCouponsData");
							context.sendBroadcast(intent);
						}
					}
				} else if(HttpUrls.deleteMemberCoupons == url && !deleteLocalCoupons(datas)){
					Log.v(TAG, "操作数据库失败");
				}
				// Success here only means the reply parsed. DAO results are not checked.
				success = true;
			} else {
				success = false;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			success = false;
		} catch (Exception e) {
			e.printStackTrace();
			success = false;
		}
		// 同步失败时也通知界面
		if (!success && HttpUrls.syncMemberCoupons == url) {
			Intent intent = new Intent();
			intent.setAction("com.obnovia.xunxin.cnt.intent.action.DownMemberCouponsData");
			context.sendBroadcast(intent);
		}
		sendResult(bundle, result);
	}
	
	/**
	 * 同步积分优惠券信息
	 * 
	 * @param version
	 */
	public void syncMemberCoupons(String version) {
		try {
			StoreRequest request = new StoreRequest(
					HttpUrls.syncMemberCoupons, this, null, getStoreId(),
					false, null);
			request.addParam("version", version);
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 删除积分优惠券信息
	 * 
	 * @param id
	 */
	public void deleteMemberCoupons(String id) {
		try {
			StoreRequest request = new StoreRequest(
					HttpUrls.deleteMemberCoupons, this, null, getStoreId(),
					false, null);
			request.addParam("id", id);
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 保存或者更新优惠券到本地数据库
	 * 
	 * @param obj
	 * @return
	 * @throws JSONException
	 */
	private boolean saveMemberCoupons(JSONObject obj) throws JSONException {
		boolean done = false;
		CouponsDao couponsDao = CouponsDao.getInstance();

		// Both "ditems" and "citems" must be present, or getJSONArray throws. Here deletions are
		// plain id strings, e.g. ["3","9"], unlike the objects used by the goods sync.
		JSONArray deleteArray = obj.getJSONArray("ditems");
		String[] ids = new String[deleteArray.length()];
		for (int i = 0; i < deleteArray.length(); i++) {
			ids[i] = deleteArray.getString(i);
		}
		// Deletions run before inserts, so an id that is deleted and also sent again in citems
		// ends up stored.
		couponsDao.deleteCoupons(getStoreId(), ids);

		ArrayList<Coupon> memberCoupons = new ArrayList<Coupon>();
		
		JSONArray insertArray = obj.getJSONArray("citems");
		for (int j = 0; j < insertArray.length(); j++) {
			JSONObject coupon = insertArray.getJSONObject(j);
			Coupon memberCoupon = new Coupon(coupon);
			memberCoupons.add(memberCoupon);
		}
		couponsDao.insertOrUpdateCoupons(getStoreId(), memberCoupons);
		done = true;

		return done;
	}
	
	/**
	 * 删除已经使用的本地优惠券
	 * @param obj
	 * @return
	 * @throws JSONException
	 */
	private boolean deleteLocalCoupons(JSONObject obj) throws JSONException {

		// "id" is a comma-separated list, e.g. "3,9" gives ["3","9"]. A single id without commas
		// gives a one-element array.
		String ids = obj.getString("id");
		String idArray[] = ids.split(",");
		CouponsDao.getInstance().deleteCoupons(getStoreId(), idArray);
		return true;
	}
}
