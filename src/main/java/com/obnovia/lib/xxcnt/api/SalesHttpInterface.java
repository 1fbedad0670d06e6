/*
 * Sends a store's sales requests (sync, price change, add and delete) and writes each reply into
 * SalesDao. Each request method builds a StoreRequest from an act string, and onResult matches the
 * same string to pick the private helper that applies the reply's "datas" object. Sync is paged:
 * while a stored page reports hasmore, onResult starts the next request with the returned version.
 * The last page saves that version in VersionDao and sends the sales broadcast. A sync that fails
 * or throws sends the same broadcast, and every handled reply ends with sendResult.
 */
package com.obnovia.lib.xxcnt.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import com.obnovia.lib.http.BaseHttpTask;
import com.obnovia.lib.http.HttpCallback;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.xxcnt.dao.SalesDao;
import com.obnovia.lib.xxcnt.dao.VersionDao;
import com.obnovia.lib.xxcnt.data.SalesManager;
import com.obnovia.lib.xxcnt.model.Sales;
import com.obnovia.srv.cntim.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends the store's sales requests and applies each reply to the local SalesDao, keyed by the
 * store value from getStoreId().
 */
public class SalesHttpInterface extends BaseHttpTask implements HttpCallback{

    public static final String TAG="SalesHttpInterface";
    /**
     * Read from PreferenceStore once, when the instance is created. Each request joins it with the
     * store id and the act into the StoreRequest's last argument.
     */
    public int userId=PreferenceStore.getInstance().getUserId();
    
    public SalesHttpInterface(Context context, Handler handler, int w,String storeId) {
        super(context, handler, w,storeId);
        
    }

    @Override
    public void onResult(String act, Object param, HttpResponse2 response) {
        
        // result records whether a helper stored the reply; fail marks a reply that must still end
        // a sync with the broadcast further down.
        boolean result =false;
        boolean fail = false;
        Bundle b = new Bundle();
        try {
            if (response.isSuccess()) {
                JSONObject group = response.getJson();
                JSONObject datas = group.getJSONObject("datas");
                result = true;
                System.out.println("sales数据来了"+ group.toString());
                if("act=sales&op=syncdata" == act) {
                    // A next page is requested only after this page is stored. A run of N pages
                    // makes N requests one after another, each started from this callback with the
                    // version the previous reply returned.
                    result = saveSyncedSales(datas);
                    if(result) {
                        String version=group.getString("version");
                        boolean hasmore=group.getBoolean("hasmore");
                        if(hasmore){
                            System.out.println("version="+version);
                            System.out.println("还有下一页");
                            requestSalesSync(version);
                           
                        }else{
                            System.out.println("sales 保存最大版本号");
                            // Only the last page's version reaches VersionDao, so pages applied
                            // before a failure leave no saved version of their own.
                            VersionDao.getInstance().saveVersion(getStoreId(), "sales",group.getString("version"));
                            SalesManager.getInstance().sendDownSalesBroadcast();
                        }
                    }else{
                        Log.v(TAG, "插入数据库失败");
                    }
                }else if("act=sales&op=update"==act){//改价
                	result=updateSale(datas);
                	if(!result){
                        Log.v(TAG, "插入数据库失败");
                	}
                }else if("act=sales&op=addsales"==act){
                	result=addSales(datas);
                	if(!result){
                        Log.v(TAG, "插入数据库失败");
                	}
                }else if("act=sales&op=delete"==act){
                	result=deleteSalesByIds(datas);
                	if(!result){
                        Log.v(TAG, "插入数据库失败");
                	}
                }
            }
            else{
                fail = true;
            }
            // a sync answered with status -1 counts as failed
            if (response.code == -1 && "act=sales&op=syncdata" == act) {
                fail = true;
            }
        } catch (JSONException e) {
            fail = true;
            e.printStackTrace();
        }catch (Exception e) {
            fail = true;
        	e.printStackTrace();
        }
        // The sync case repeats the broadcast sent on the last page, so a sync run that breaks
        // part way still ends with that broadcast.
        if (fail == true) {
            if("act=sales&op=syncdata" ==act){
                SalesManager.getInstance().sendDownSalesBroadcast();
            }
        }
        // Reached after success, after failure and after a caught exception, with an empty Bundle.
        sendResult(b, response);
    }

    //同步商品
    public void requestSalesSync(String version) {
        try {
            System.out.println("sales开始发送"+version);
            // With userId 7 and store id "s1", the last argument is "7s1act=sales&op=syncdata".
            StoreRequest req = new StoreRequest("act=sales&op=syncdata",this,null,getStoreId(),false,(userId+getStoreId()+"act=sales&op=syncdata"));
            req.addParam("version", version);
            req.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    //商品改价
    public void requestUpdateSales(String salesId) {
            StoreRequest req = new StoreRequest("act=sales&op=update",this,null,getStoreId(),false,(userId+getStoreId()+"act=sales&op=update"));
            // The caller's string goes out unchanged as the "content" parameter, as it does in the
            // add and delete requests below.
            req.addParam("content", salesId);
            req.start();
    }
    //新增商品
    public void requestAddSales(String json) {
            StoreRequest req = new StoreRequest("act=sales&op=addsales",this,null,getStoreId(),false,(userId+getStoreId()+"act=sales&op=addsales"));
            
            req.addParam("content", json);
            req.start();
    }
    //删除商品
    public void requestDeleteSales(String ids) {
            StoreRequest req = new StoreRequest("act=sales&op=delete",this,null,getStoreId(),false,(userId+getStoreId()+"act=sales&op=delete"));
            req.addParam("content", ids);
            req.start();
    }
    
    /**
     * "ditems" holds ids to delete and "citems" holds sale objects to write. A missing array
     * throws JSONException, which onResult turns into a failed sync. Deletion runs first, so an id
     * listed in both arrays is deleted and then passed to updateSales.
     */
    private boolean saveSyncedSales(JSONObject jsonObj) throws JSONException{
        SalesDao lsd = SalesDao.getInstance();
        JSONArray jsonArray=jsonObj.getJSONArray("ditems");
        String []ditems=new String [jsonArray.length()];
        for( int i=0;i<jsonArray.length() ;i++){
        	ditems[i]=jsonArray.getString(i);
        }
        lsd.deleteSales(getStoreId(),ditems);
        
        ArrayList<Sales> list = new ArrayList<Sales>();
        JSONArray citems=jsonObj.getJSONArray("citems");
        for(int i = 0;i<citems.length(); ++i){
        	JSONObject sales = citems.getJSONObject(i);
            Sales lc = new Sales(sales);
            list.add(lc);
        }
        lsd.updateSales(getStoreId(), list);
    	return true;
    }
    private boolean deleteSalesByIds(JSONObject jsonObj) throws JSONException{
        JSONObject jsonObjs = jsonObj;
        // "citems" is a comma-separated string here, not an array; "3,5" leads to deleteSale for
        // "3" and then for "5".
        String[] citems = jsonObjs.getString("citems").split(",");
        SalesDao lsd = SalesDao.getInstance();
        for(int i=0;i<citems.length;++i) {
        	lsd.deleteSale(getStoreId(), citems[i]);
        }
    	return true;
    }
    //商品新增
    private boolean addSales(JSONObject jsonObj) throws JSONException{
        JSONObject jsonObjs = jsonObj;
        SalesDao lsd = SalesDao.getInstance();
        List<Sales> list=new ArrayList<Sales>();
        // The reply's "datas" object is itself one sale, wrapped in a one-element list for
        // insertSales.
        list.add(new Sales(jsonObjs));
    	lsd.insertSales(getStoreId(), list);
    	return true;
    }
    //商品改价
    private boolean updateSale(JSONObject jsonObj) throws JSONException{
    	JSONObject jsonObjs = jsonObj;
        SalesDao lsd = SalesDao.getInstance();
        Sales lc = new Sales(jsonObjs);
        // The reply is parsed as a whole Sales object only to take salesId and the price, time,
        // count and long-term fields that updateSale receives.
        lsd.updateSale(getStoreId(), lc.salesId, lc.newPrice, lc.startTime, lc.endTime, lc.num, lc.isLongTime);
    	return true;
    }
}
