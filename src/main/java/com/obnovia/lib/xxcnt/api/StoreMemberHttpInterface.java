/*
 * Sends store-member changes to the server: adding a member to the current store by three routes,
 * adding by an owner value, and deleting or updating by member id. Every request is built on
 * getStoreId() and reports back through onResult. onResult forwards the raw reply to sendResult
 * without parsing it or touching local data. Errors while building or starting a request are only
 * printed.
 */
package com.obnovia.lib.xxcnt.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.obnovia.lib.http.BaseHttpTask;
import com.obnovia.lib.http.HttpCallback;
import com.obnovia.lib.http.HttpResponse2;

/**
 * 
  * 会员数据相关接口
  *
 */
public class StoreMemberHttpInterface extends BaseHttpTask implements HttpCallback {

	public StoreMemberHttpInterface(Context context, Handler handler, int responseCode, String storeId) {
		super(context, handler, responseCode, storeId);
	}

	@Override
	public void onResult(String url, Object tag, HttpResponse2 result) {
		Bundle bundle = new Bundle();

		sendResult(bundle, result);
	}

	/**
	 * 添加商店会员
	 * 
	 */
	public void addStoreMember() {
		try {
			// H商店id：store_id
			StoreRequest request = new StoreRequest(HttpUrls.addStoreMember, this, null, getStoreId(), false, null);
			// "storeid" carries the same getStoreId() value the request is built with.
			request.addParam("storeid",getStoreId());
			System.out.println("addstoremember :store_id==" + getStoreId());
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 添加商店会员
	 * 
	 */
	public void addXxStoreMember(){
		// Same request as addStoreMember, sent to the addXxStoreMember action.
		try {
			// H商店id：store_id
			StoreRequest request = new StoreRequest(HttpUrls.addXxStoreMember, this, null, getStoreId(), false, null);
			request.addParam("storeid",getStoreId());
			System.out.println("addstoremember :store_id==" + getStoreId());
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * 扫码添加商店会员
	 * 
	 */
	public void scanAddStoreMember() {
		// Again, only the action differs from addStoreMember.
		try {
			// H商店id：store_id
			StoreRequest request = new StoreRequest(HttpUrls.scanAddStoreMember, this, null, getStoreId(), false, null);
			request.addParam("storeid",getStoreId());
			System.out.println("addstoremember :store_id==" + getStoreId());
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * vip添加商店会员
	 * 
	 */
	public void sousouAddStoreMember(String randomNum) {
		try {
			StoreRequest request = new StoreRequest(HttpUrls.sousouAddStoreMember, this, null,
					getStoreId(), false, null);
			// Unlike the other add methods, this sends "owner" instead of "storeid".
			// String.valueOf on a null argument yields the text "null".
			request.addParam("owner",String.valueOf(randomNum));
			System.out.println("addstoremember :owner==" + randomNum);
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除商店会员
	 * 
	 * @param member_id
	 */
	public void deleteStoreMember(int member_id) {
		try {
			StoreRequest request = new StoreRequest(HttpUrls.deleteStoreMember, this, null, getStoreId(), false, null);
			request.addParam("storeid",getStoreId());
			// The int id is sent as its decimal string, e.g. 57 becomes "57".
			request.addParam("member_id", String.valueOf(member_id));
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 修改商店会员
	 * 
	 * @param member_id
	 * @param con_info
	 */
	public void updateStoreMember(int member_id,String con_info) {
		try {
			// Sends the updateSMember action, not HttpUrls.updateStoreMember. con_info goes under
			// the key "confirm_info".
			StoreRequest request = new StoreRequest(HttpUrls.updateSMember,this, null, getStoreId(), false, null);
			request.addParam("storeid",getStoreId());
			request.addParam("member_id", String.valueOf(member_id));
			request.addParam("confirm_info", con_info);
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
}
