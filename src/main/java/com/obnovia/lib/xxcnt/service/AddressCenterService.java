/*
 * Builds address requests and hands each one to a fresh AddressHttpInterface made by the static
 * createCenter. The static context it uses is whatever the last constructor call set, is shared by
 * every instance, and stays null until an instance is built.
 */
package com.obnovia.lib.xxcnt.service;

import android.content.Context;
import android.os.Handler;

import com.obnovia.lib.xxcnt.model.AddressBean;

import org.json.JSONException;
import org.json.JSONObject;

public class AddressCenterService {
	
	public static final String serviceName = "AdressCenterService";
	public static Context context; 
	
	public AddressCenterService(Context context) {
		super();
		AddressCenterService.context = context;
	}

	public static com.obnovia.lib.xxcnt.api.AddressHttpInterface createCenter(String uid, Handler handler, int flags){
		return new com.obnovia.lib.xxcnt.api.AddressHttpInterface(context, handler, flags, uid);
	}
	
	/**
	 * Sync goes out with no handler and flag 0, while the edit methods below pass the caller's
	 * handler and message code through.
	 */
	public void sendRequest(String storeId,String version){
	    com.obnovia.lib.xxcnt.api.AddressHttpInterface sender = createCenter(storeId,null,0);
		sender.requestAddressSync(version);
	}
	
	public void addAddress(String uid,AddressBean bean,Handler handler,int msg){
		JSONObject bById = new JSONObject();
		try {
			bById.put("member_name",bean.memberName);
			bById.put("member_tel", bean.memberTel);
			bById.put("address", bean.address);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		com.obnovia.lib.xxcnt.api.AddressHttpInterface center = createCenter(uid,handler,msg);
		center.addAddress(bById.toString());
	}
	public void updateAddress(String uid,AddressBean bean,Handler handler,int msg){
		// Same body as addAddress plus address_id, which identifies the record to change.
		JSONObject bById = new JSONObject();
		try {
			bById.put("address_id", bean.addressId);
			bById.put("member_name",bean.memberName);
			bById.put("member_tel", bean.memberTel);
			bById.put("address", bean.address);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		com.obnovia.lib.xxcnt.api.AddressHttpInterface center = createCenter(uid,handler,msg);
		center.updateAddress(bById.toString());
	}
	public void deleteAddress(String uid,int addressId,Handler handler,int msg){
		com.obnovia.lib.xxcnt.api.AddressHttpInterface center = createCenter(uid,handler,msg);
		center.deleteAddress(addressId);
	}

}
