/*
 * Receives the results of order requests on the owner's handler and updates the screen, the local
 * store and other listeners to match. msg.what picks the operation: 100 rebuy, 101 return, 102
 * delete, 103 place order, 104 pay-request reply, 105 refund, 106 store lookup, and 107 a delayed
 * hide. Each HTTP case reads an HttpResponse2 from the bundle key "result". It tells other screens
 * to reload by broadcasting refreshOrders through StoreIntents. Most cases end by hiding
 * owner.orderContainer, which the request senders showed.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.xxcnt.dao.OrderDao;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.model.Order;
import com.obnovia.lib.xxcnt.model.Store;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.intent.StoreIntents;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class OrderResultHandler extends Handler {

	final OrderListAdapter owner;
	
	OrderResultHandler(OrderListAdapter orderListAdapter) {
		this.owner = orderListAdapter;
	}
	
	@Override
    public void handleMessage(Message msg) {
        Bundle bundle = msg.getData();
        // Message 107 is sent empty, so response is null there; its case never touches response.
        HttpResponse2 response = (HttpResponse2) bundle.getSerializable("result");
        switch (msg.what) {
        case 100:	// 再次购买
        	if (response.isSuccess()) {
				JSONObject json = response.getJson();
				try {
					json = json.getJSONObject("datas");
				    int isok = json.getInt("isok");
				    // Any isok other than 1 hides orderContainer and shows a failure toast.
				    if(isok == 1){
				        JSONObject item = json.getJSONObject("mylist");
				        // The rebuilt order becomes owner.selectedOrder and is saved locally
				        // before the broadcasts, so receivers of action.takeOrders find it in
				        // OrderDao under the OrderId they are sent.
				        owner.selectedOrder = new Order(item);
						
						List<Order> orders = new ArrayList<Order>();
						orders.add(owner.selectedOrder);
						
						OrderDao.getInstance().saveOrders(owner.source, orders);
						// 发送广播通知刷新订单
						Intent newintent = StoreIntents.createIntent(owner.source);
						newintent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshOrders");
						owner.context.sendBroadcast(newintent);
						Intent otherIntent = StoreIntents.createIntent(owner.source);
						otherIntent.setAction("action.takeOrders");
						otherIntent.putExtra("OrderId", owner.selectedOrder.orderId);
						owner.context.sendBroadcast(otherIntent);
						
						owner.showMessageDialog("再次购买成功！");
						owner.orderContainer.setVisibility(View.GONE);
						Toast.makeText(owner.context, "发送订单成功", Toast.LENGTH_SHORT).show();
				    } else {
				        owner.orderContainer.setVisibility(View.GONE);
				        Toast.makeText(owner.context, "再次购买失败", Toast.LENGTH_SHORT).show();
				    }
				} catch (Exception e) {
					e.printStackTrace();
					owner.orderContainer.setVisibility(View.GONE);
					Toast.makeText(owner.context, "本地操作异常", Toast.LENGTH_SHORT).show();
				}		
			} else {
				owner.orderContainer.setVisibility(View.GONE);
				Toast.makeText(owner.context, response.getMessage(), Toast.LENGTH_SHORT).show();
			}
        	break;
        case 101: {		// 退单
            if (response.isSuccess()) {
                JSONObject responseJSON = response.getJson();
                // These defaults stay if parsing fails. payFinished -2 matches no branch below, so
                // no dialog appears, refund_msg stays "" and OrderId -1 is broadcast.
                int order_id = -1;
                int payFinished = -2;
                int payType = -1;
                try {
                	JSONObject datas = responseJSON.getJSONObject("datas");
                	order_id = datas.getInt("order_id");
                    payFinished = datas.getInt("pay_isfinish");
                    payType = datas.getInt("pay_type");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // 发送广播通知刷新订单
				try {
					Intent intent = StoreIntents.createIntent(owner.source);
					intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshOrders");
					owner.context.sendBroadcast(intent);
					
					String refund_msg = "";
					// pay_isfinish 0 means the refund went through. -1 with pay_type above 0 means
					// the refund failed. -1 with pay_type 0 means there was nothing to refund.
					// Example: -1 and 2 broadcast refund_msg "申请退款失败".
					if (payFinished == 0) {
						refund_msg = "申请退款成功";
						owner.showMessageDialog("恭喜您退单成功,退款成功");
					} else if (payFinished == -1 && payType > 0) {
						refund_msg = "申请退款失败";
						owner.showMessageDialog("恭喜您退单成功,退款失败，网络繁忙，请稍后重试");
					} else if (payFinished == -1 && payType == 0) {
						owner.showMessageDialog("恭喜您退单成功");
					}
					// 发送退单广播
					Intent otherIntent = StoreIntents.createIntent(owner.source);
					otherIntent.setAction("action.returnOrders");
					otherIntent.putExtra("OrderId", order_id);
					otherIntent.putExtra("refund_msg", refund_msg);
					owner.context.sendBroadcast(otherIntent);
					
					owner.orderContainer.setVisibility(View.GONE);
					Toast.makeText(owner.context, "退单成功", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
					owner.orderContainer.setVisibility(View.GONE);
					Toast.makeText(owner.context, "本地操作异常", Toast.LENGTH_SHORT).show();
				}  
            } else {
            	owner.orderContainer.setVisibility(View.GONE);
            	Toast.makeText(owner.context, response.getMessage(), Toast.LENGTH_SHORT).show();
            }	
            break;
        }
        case 102: {   	// 删除订单
            if (response.isSuccess()) {
                // The body is read but not used; success alone triggers the refresh.
                response.getJson();
           		try {
					// 发送广播通知刷新订单
					Intent intent = StoreIntents.createIntent(owner.source);
					intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshOrders");
					owner.context.sendBroadcast(intent);
					
					owner.showMessageDialog("删除订单成功！");
					owner.orderContainer.setVisibility(View.GONE);
					Toast.makeText(owner.context, "删除订单成功", Toast.LENGTH_SHORT).show();
				} catch (Exception e) {
					e.printStackTrace();
					owner.orderContainer.setVisibility(View.GONE);
					Toast.makeText(owner.context, "本地操作异常", Toast.LENGTH_SHORT).show();
				}
            } else {
            	owner.orderContainer.setVisibility(View.GONE);
            	Toast.makeText(owner.context, response.getMessage(), Toast.LENGTH_SHORT).show();
            }	
            break;
        }
        case 103: {   // 下单
            if (response.isSuccess()) {
               JSONObject payOrder = response.getJson();
               try {
            	   JSONObject datas = payOrder.getJSONObject("datas");
                   // order_id is read only as a check; a bad body just prints a trace and the
                   // refresh below still runs.
                   datas.getInt("order_id");
               } catch (JSONException e) {
                   e.printStackTrace();
               }
               try {
            	   // 发送广播通知刷新订单
            	   Intent intent = StoreIntents.createIntent(owner.source);
            	   intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshOrders");
            	   owner.context.sendBroadcast(intent);
            	   
            	   owner.showMessageDialog("提交订单成功！");
            	   owner.orderContainer.setVisibility(View.GONE);
               } catch (Exception e) {
            	   e.printStackTrace();
            	   owner.orderContainer.setVisibility(View.GONE);
            	   Toast.makeText(owner.context, "本地操作异常", Toast.LENGTH_SHORT).show();
               }
            } else {
                owner.orderContainer.setVisibility(View.GONE);
                Toast.makeText(owner.context, response.getMessage(), Toast.LENGTH_SHORT).show();
            }	
            break;
        }
        case 104: {	// 微信支付下单响应
			if (response.isSuccess()) {
				JSONObject json = response.getJson();
				try{
					json = json.getJSONObject("datas");
					// All seven fields come from "datas" and feed the pay request of the WeChat
					// SDK. Any one missing jumps to the JSON error toast and hides the container.
					PayReq req = new PayReq();
					req.appId = json.getString("appid");
					req.partnerId = json.getString("partnerid");
					req.prepayId = json.getString("prepayid");
					req.nonceStr = json.getString("noncestr");
					req.timeStamp = json.getString("timestamp");
					req.packageValue = json.getString("package");
					req.sign = json.getString("sign");
					
					owner.wxApi.sendReq(req);
					
					// The pay app reports on its own, so the container is hidden by message 107
					// after 5000 ms whatever the payment result is.
					owner.refreshHandler.sendEmptyMessageDelayed(107, 5000);
				} catch (Exception e) {
					Toast.makeText(owner.context, "JSON解析错误", Toast.LENGTH_SHORT).show();
					owner.orderContainer.setVisibility(View.GONE);
				}
			} else {
				Toast.makeText(owner.context, "返回错误" + response.message, Toast.LENGTH_SHORT).show();
				owner.orderContainer.setVisibility(View.GONE);
			}
        	break;
        }
        case 105: {   // 申请退款
            if (response.isSuccess()) {
                JSONObject payOrder = response.getJson();
                int orderId = -1;
                int payFinished = -1;
                try {
                   JSONObject datas = payOrder.getJSONObject("datas");
                   payFinished = datas.getInt("pay_isfinish");
                   orderId = datas.getInt("order_id");
                   // The local pay state is updated only when both fields parse. The refresh
                   // broadcast and success dialog below still follow a parsing failure.
                   OrderDao.getInstance().updatePayFinish(owner.source, orderId, payFinished);
                } catch (JSONException e) {
                   e.printStackTrace();
                }
                // 发送广播通知刷新订单
                Intent intent = StoreIntents.createIntent(owner.source);
                intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshOrders");
                owner.context.sendBroadcast(intent);
                owner.showMessageDialog("申请退款成功！");
                owner.orderContainer.setVisibility(View.GONE);
            } else {
            	Toast.makeText(owner.context, response.message, Toast.LENGTH_SHORT).show();
            	owner.orderContainer.setVisibility(View.GONE);
            }	
            break;
        }
        case 106: {		// 获取商家信息并跳转到商家
			if (response.isSuccess()) {
			    Store store = null;
			    JSONObject json = response.getJson();
			    try {
					JSONArray array = json.getJSONArray("datas");
					// Only the first store in "datas" is used. It becomes the current store and
					// the last store id before navigation, so gotoShop sees the new store.
					store = new Store((JSONObject) array.get(0));
					StorePrefs2.getInstance().saveStoreInfo(store);
					PreferenceStore.getInstance().setLastStoreId(String.valueOf(store.storeId));
					PreferenceStore.getInstance().saveAll();
			    } catch (JSONException e) {
					e.printStackTrace();
				}
			    // A parsing failure leaves store null, so nothing opens. A failed response does
			    // nothing in this case, and the container stays visible.
			    if (store != null) {
			    	owner.gotoShop(String.valueOf(store.storeId));
			    }
			}
			break;
        }
        // Last case, reached from 104's delayed message; the null check lets it run even if the
        // container is not set up.
        case 107: {
    		if (owner.orderContainer != null) {
    			owner.orderContainer.setVisibility(View.GONE);
			}
    	}
        }
    }

}
