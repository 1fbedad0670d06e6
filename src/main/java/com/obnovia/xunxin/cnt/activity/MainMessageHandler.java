/*
 * Main-thread handler for MainActivity's store sync replies, switched on msg.what. Each case reads
 * its own HttpResponse2 from "result". On success it broadcasts a refresh built from
 * activity.getStoreIntent(); on failure it shows a toast. Case 2 refreshes goods and resets
 * unreadCount and exiting. Case 3 refreshes collected goods. Case 4 refreshes store info.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.model.Store;

import org.json.JSONArray;
import org.json.JSONObject;

class MainMessageHandler extends Handler {
    final MainActivity activity;

    MainMessageHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
  public void handleMessage(Message msg) {
      super.handleMessage(msg);
      HttpResponse2 resp;
   	    switch (msg.what) {
          case 2:
        	  // The default case reads no response, so messages with other codes need no "result".
        	  resp =(HttpResponse2)msg.getData().getSerializable("result");
        	  if(resp.isSuccess()){
                  // On a goods sync success, unreadCount is set to 1 and exiting is cleared before
                  // the refresh broadcast.
                  MainActivity.unreadCount = 1;
                  MainActivity.exiting = false;
                  Intent intent =activity.getStoreIntent();
                  intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshGoods");
                  activity.sendBroadcast(intent);
              }else {
            	  android.widget.Toast.makeText(activity, "商品扩展信息(热卖)同步失败，请检查网络连接", android.widget.Toast.LENGTH_SHORT).show();
              }
              break;
          case 3:
        	  resp =(HttpResponse2)msg.getData().getSerializable("result");
        	  if(resp.isSuccess()){
                  Intent intent =activity.getStoreIntent();
                  intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshCollectGoods");
                  activity.sendBroadcast(intent);
              }else {
            	  android.widget.Toast.makeText(activity, "商品收藏同步失败，请检查网络连接", android.widget.Toast.LENGTH_SHORT).show();
              }
              break;
          case 4:
        	  resp = (HttpResponse2)msg.getData().getSerializable("result");
        	  if (resp.isSuccess()) {
        		  try {
        			  JSONArray array = resp.getJson().getJSONArray("datas");
        			  // Only the first element of "datas" is used.
        			  Store store = new Store((JSONObject)array.get(0));
        			  // The store info is saved only when it belongs to the store now selected, so
        			  // a reply for another store does not overwrite it.
        			  if (store.storeId == StorePrefs2.getInstance().getStoreId()) {
        				  StorePrefs2.getInstance().saveStoreInfo(store);
        			  }
        		  } catch (Exception e) {
        			  // A parse failure is only printed, and the refresh broadcast below is still
        			  // sent.
        			  e.printStackTrace();
        		  }
        		  Intent intent =activity.getStoreIntent();
                  // The action string has a different prefix from the others, so receivers must
                  // use this exact string.
                  intent.setAction("cnt.action.refreshStore");
                  activity.sendBroadcast(intent);
        	  } else {
        		  android.widget.Toast.makeText(activity, resp.getMessage(),
        				  android.widget.Toast.LENGTH_SHORT).show();
        	  }
              break;
          default:
              break;
      }
  }
}
