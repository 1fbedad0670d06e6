/*
 * Syncs the address table with the server in pages and sends single add, update and delete
 * requests, all answered through onResult. A sync response deletes the ids under ditems and saves
 * the citems. It then either asks for the next page with the returned version or, on the last
 * page, stores that version under the store key "-1" rather than the current store id. Every sync
 * response, successful or not, ends with an action.DownAddressData broadcast. Every response is
 * passed to sendResult.
 */
package com.obnovia.lib.xxcnt.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.obnovia.lib.http.BaseHttpTask;
import com.obnovia.lib.http.HttpCallback;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.xxcnt.dao.AddressDao;
import com.obnovia.lib.xxcnt.dao.VersionDao;
import com.obnovia.lib.xxcnt.model.AddressBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressHttpInterface extends BaseHttpTask implements HttpCallback {
	public AddressHttpInterface(Context ctx, Handler handler, int tag, String server) {
		super(ctx, handler, tag, server);
	}

	@Override
	public void onResult(String flag, Object obj, HttpResponse2 res) {
		Bundle data = new Bundle();
		try {
			if (res.isSuccess()) {
				JSONObject response = res.getJson();
				JSONObject datas = response.getJSONObject("datas");
				// Flags are compared with equals here, so any string with the same text matches.
				if ("act=cntaddress&op=syncdata".equals(flag)) {
					if(saveAddressData(datas)){
						String version = response.getString("version");
						// Versions of intermediate pages are only passed on to the next request;
						// the stored version changes only when hasmore is false.
						boolean hasmore = response.getBoolean("hasmore");
						if(hasmore){
							requestAddressSync(version);
						}else{
							VersionDao.getInstance().saveVersion("-1",
									"address", response.getString("version"));								
						}
					}else{
						System.out.println("同步错误");
					}
				}
			}
			
		} catch (JSONException je) {
			je.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Sent after each sync page, including intermediate pages and failures, so a sync of three
		// pages produces three broadcasts.
		if ("act=cntaddress&op=syncdata".equals(flag) ) {
			Intent intent = new Intent();
			intent.setAction("action.DownAddressData");
			context.sendBroadcast(intent);
		}
		
		sendResult(data, res);
	}
	
	public void requestAddressSync(String version) {
		try {
			StoreRequest req = new StoreRequest("act=cntaddress&op=syncdata", this, null, getStoreId());
			req.addParam("version", version);
			req.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * 保存地址数据
	 */
	private boolean saveAddressData(JSONObject data) throws JSONException{
		List<AddressBean> addAddressBeans = new ArrayList<AddressBean>();
		AddressDao addressDao = AddressDao.getInstance();
		
		// Both ditems and citems are required. getJSONArray throws if ditems is missing, before
		// anything is deleted. If citems is missing, the deletions have already been applied and
		// nothing is saved.
		JSONArray removeAddressArray = data.getJSONArray("ditems") ;
		String [] addressIdArray = new String[removeAddressArray.length()];
		for(int i=0;i<removeAddressArray.length();i++ ){
			// Entries are read with getString, so numeric ids are turned into their text form.
			addressIdArray[i] = removeAddressArray.getString(i);
		}
		addressDao.deleteAddresses(addressIdArray);
		
		JSONArray addAddressArray= data.getJSONArray("citems");
		
		for(int i =0;i<addAddressArray.length();i++){
			JSONObject addressJb = addAddressArray.getJSONObject(i);
			AddressBean addressBean = new AddressBean(addressJb);
			addAddressBeans.add(addressBean);
		}
		addressDao.saveAddresses(addAddressBeans);
		
		return true;
	}
	
	/**
	 * 添加地址
	 */
	public void addAddress(String content){
		try{
			// Add, update and delete responses take no branch in onResult and only reach the
			// caller through sendResult.
			StoreRequest req = new StoreRequest("act=cntaddress&op=addaddress", this, null, getStoreId());
			req.addParam("content", content);
			req.start();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 更新地址信息
	 * @param content 地址信息的json串
	 */
	public void updateAddress(String content){
		try{
			StoreRequest req = new StoreRequest("act=cntaddress&op=update", this, null, getStoreId());
			req.addParam("content", content);
			req.start();
		}catch(Exception e){
			e.printStackTrace();
		}
	}
	
	/**
	 * 删除联系人地址信息
	 * @param id
	 */
	public void deleteAddress(int id){
		
		try{
			StoreRequest req = new StoreRequest("act=cntaddress&op=delete", this, null, getStoreId());
			// The int id is sent as its decimal text.
			req.addParam("address_id", String.valueOf(id));
			req.start();
		}catch(Exception e){
			e.printStackTrace();
		}
		
	}
}
