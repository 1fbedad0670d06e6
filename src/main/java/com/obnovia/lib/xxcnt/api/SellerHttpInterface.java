/*
 * Syncs one store's seller list into SellerDao and sends member position updates.
 * requestSellerSync posts syn_seller with the store id. onResult, on a successful reply to that
 * act, replaces the store's sellers with the "datas" array and then sends a store broadcast
 * carrying the store id. requestUpdateChangeMember posts a JSON object built from a
 * ChangeMemberBean, and its reply goes only to sendResult.
 */
package com.obnovia.lib.xxcnt.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import com.obnovia.lib.http.BaseHttpTask;
import com.obnovia.lib.http.HttpCallback;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.xxcnt.dao.SellerDao;
import com.obnovia.lib.xxcnt.data.StoreBroadcaster;
import com.obnovia.lib.xxcnt.model.ChangeMemberBean;
import com.obnovia.lib.xxcnt.model.Seller;
import com.obnovia.srv.cntim.prefs.PreferenceStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SellerHttpInterface extends BaseHttpTask implements HttpCallback{

    public SellerHttpInterface(Context context, Handler handler, int w,String storeId) {
        super(context, handler, w, storeId);
    }
    /**
     * Field initializers run after the superclass constructor, so this value is read when the
     * object is built. Each request joins it with the store id and the act into the StoreRequest's
     * last argument.
     */
    public int userId=PreferenceStore.getInstance().getUserId();
    @Override
    public void onResult(String act, Object param, HttpResponse2 response) {
        Bundle b = new Bundle();
        try {
            if (response.isSuccess()) {
                JSONObject group = response.getJson();
                if("act=seller&op=syn_seller" == act) {
                	saveSyncedSellers(group.getJSONArray("datas"));
                	// saveSyncedSellers catches its own parse errors, so this broadcast is sent
                	// even when no seller was stored. It is skipped only when "datas" itself is
                	// missing or is not an array.
                	StoreBroadcaster.getInstance().sendStoreBroadcast("com.obnovia.xunxin.cnt.intent.action.syncsellerover", this.getStoreId());
                }
            }
        }catch (Exception e) {
            // Any error is printed, and sendResult below still runs with the empty Bundle.
            e.printStackTrace();
        }
        sendResult(b, response);
    }
    
    public void requestSellerSync() {
        try {
            StoreRequest req = new StoreRequest("act=seller&op=syn_seller",this,null,getStoreId(),false,(userId+getStoreId()+"act=seller&op=syn_seller"));
            req.addParam("store_id", getStoreId());
            System.out.println("synseller  store_id=="+getStoreId());
            req.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * The whole list is built before replaceSellers, so one unreadable item leaves the stored
     * sellers unchanged. A null array does nothing.
     */
    public void saveSyncedSellers(JSONArray array) {
    	try {
            if (array != null) {
                ArrayList<Seller> list = new ArrayList<Seller>();
            	SellerDao sd=SellerDao.getInstance();
                for (int i = 0, count = array.length(); i < count; ++i) {
                    JSONObject item = array.getJSONObject(i);
                    Seller s = new Seller(item);
                    list.add(s);
                    
                }
                sd.replaceSellers(this.getStoreId(), list);
            }
        } catch (JSONException e) {
            System.out.println("同步卖家返回数据错误！");
            e.printStackTrace();
        }
	}
    
    //修改成员的位置信息
	public void requestUpdateChangeMember(ChangeMemberBean change_member) {
        try {
            StoreRequest req = new StoreRequest("act=members&op=update_changemember",this,null,getStoreId(),false,(userId+getStoreId()+"act=members&op=update_changemember"));
            // member_id is always sent. Each other key is added only when its bean field is
            // non-empty or greater than zero, so zero or negative values are left out: amount 0
            // with balance 30.5 sends latitude but no longitude.
            JSONObject js=new JSONObject();
            js.put("member_id", change_member.changeId);
            if(!TextUtils.isEmpty(change_member.memberName)) {
            	js.put("position", change_member.memberName);
            }
            if(change_member.amount > 0) {
            	js.put("longitude", change_member.amount);
            }
            if(change_member.balance > 0) {
            	js.put("latitude", change_member.balance);
            }
            if(change_member.changeType > 0) {
            	js.put("last_login_date", change_member.changeType);
            }
            if(change_member.count > 0) {
            	js.put("nettype", change_member.count);
            }
        	req.addParam("changemember",js.toString());
	        System.out.println("updatechangemember:"+js.toString());
            req.start();
         } catch (Exception e) {
         	e.printStackTrace();
         }
	}
}
