/*
 * Sends order requests as StoreRequest calls with this object as callback and, in onResult,
 * mirrors successful replies into OrderDao for the current store. Sync is paged: each reply's
 * version is sent back until hasmore is false, then the version is stored under "xxorder" and the
 * orders-down broadcast is sent. Confirm, delivery, close, delete and pay-type replies update
 * single orders, while create, pay-state, refund and store replies change nothing locally. Every
 * response, failed or not, ends in sendResult.
 */
package com.obnovia.lib.xxcnt.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import com.obnovia.lib.http.BaseHttpTask;
import com.obnovia.lib.http.HttpCallback;
import com.obnovia.lib.http.HttpResponse2;
import com.obnovia.lib.utils.PrefUtils;
import com.obnovia.lib.xxcnt.dao.OrderDao;
import com.obnovia.lib.xxcnt.dao.VersionDao;
import com.obnovia.lib.xxcnt.data.OrderManager;
import com.obnovia.lib.xxcnt.model.Order;
import com.obnovia.srv.cntim.prefs.PreferenceStore;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends order requests and applies confirm, delivery, close, delete and pay-type results to
 * OrderDao for the store given by getStoreId(). Responses are matched by reference, so the constant
 * passed to StoreRequest must be the one compared in onResult.
 */
public class OrderHttpInterface extends BaseHttpTask implements
		HttpCallback {
	public static final String TAG = "OrderHttpInterface";
	
	public OrderHttpInterface(Context context,
			Handler callback2Handler, int what, String url) {
		super(context, callback2Handler, what, url);
	}
	
	/**
	 * Captured at construction; it only prefixes the url strings built below.
	 */
	public int sessionId = PreferenceStore.getInstance().getUserId();
	private final static String REQUEST_SYNC_ORDER = "act=order&op=syncdata";
	public void requestOrderSync(String version){
		try {
			System.out.println("order数据开始发送"+version);
			// The url omits the store id: user 12 gives "12act=order&op=syncdata".
			String url = sessionId+REQUEST_SYNC_ORDER;
			StoreRequest request = new StoreRequest(REQUEST_SYNC_ORDER, this, null, getStoreId(), false, url);
			// String.valueOf returns a String argument unchanged, while a null version becomes the
			// text "null".
			request.addParam("version", String.valueOf(version));
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private final static String CREATE_ORDER = "act=order&op=addorder";
	public void requestCreateOrder(String jsonData){
		try {
			System.out.println("order创建"+jsonData);
			String url = sessionId+CREATE_ORDER;
			// No branch in onResult matches this key, so a created order is not written locally
			// here; callers see the outcome only through sendResult.
			StoreRequest request = new StoreRequest(CREATE_ORDER, this, null, getStoreId(), false, url);
			request.addParam("content", jsonData);
			request.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private final static String CONFIRM_ORDER = "act=order&op=confirm";
	public void requestConfirm(int orderId){
		// The reply is applied by markConfirmed, which sets state 1 for the order_id echoed in
		// datas.
		StoreRequest request = new StoreRequest(CONFIRM_ORDER, this, null, getStoreId(), false, null);
		request.addParam("orderId", String.valueOf(orderId));
		request.start();
	}
	
	private final static String DELIVERY_ORDER = "act=order&op=delivery";
	public void requestDelivery(int orderId){
		// The reply is applied by markDelivered, which sets state 2.
		StoreRequest request = new StoreRequest(DELIVERY_ORDER, this, null, getStoreId(), false, null);
		request.addParam("orderId", String.valueOf(orderId));
		request.start();
	}
	
	private final static String EXCHAGE_PAY_STATE = "act=order&op=exchangeOrderPayState";
	public void requestPayState(int orderId, String pay_id){
		// No onResult branch matches this key, so the pay-state change is not written to OrderDao
		// here.
		StoreRequest request = new StoreRequest(EXCHAGE_PAY_STATE, this, null, getStoreId(), false, null);
		request.addParam("orderId", String.valueOf(orderId));
		request.addParam("pay_id", pay_id);
		request.start();
	}
	
	private final static String REFUND = "act=order&op=tuikuan";
	public void requestRefund(int orderId,String pay_id,double totalprice){
		StoreRequest request = new StoreRequest(REFUND, this, null, getStoreId(), false, null);
		request.addParam("orderId", String.valueOf(orderId));
		request.addParam("pay_id",pay_id);
		// String.valueOf on a double always shows a decimal part: 12.5 becomes "12.5" and 10
		// becomes "10.0".
		request.addParam("totalprice",String.valueOf(totalprice));
		// channel_id is read from preferences at call time through the inherited context.
		request.addParam("channel_id", PrefUtils.getString(context, "channel_id"));
		request.start();
	}
	
	private final static String CHANGE_PAY_TYPE = "act=order&op=exchangeOrderPayTypeState";
	/**
	 * @param order_id		订单id
	 * @param pay_type		支付类型
	 */
	public void requestPayTypeState(int order_id, int pay_type){
		StoreRequest request = new StoreRequest(CHANGE_PAY_TYPE, this, null, getStoreId(), false, null);
		// This op names the field order_id where confirm, delivery and close send orderId; its
		// reply is applied by updatePayType.
		request.addParam("order_id", String.valueOf(order_id));
		request.addParam("pay_type", String.valueOf(pay_type));
		request.start();
	}
	
	private final static String CLOSE_ORDER = "act=order&op=close";
	public void requestClose(int orderId, String reason){
		// The reply is applied by closeOrder, which stores the server's close reason and time with
		// state 5.
		StoreRequest request = new StoreRequest(CLOSE_ORDER, this, null, getStoreId(), false, null);
		request.addParam("orderId", String.valueOf(orderId));
		request.addParam("close_reason", reason);
		request.start();
	}
	
	private final static String DELETE_ORDER = "act=order&op=delete";
	public void requestDeleteOrder(String idBuf){
		StoreRequest request = new StoreRequest(DELETE_ORDER, this, null, getStoreId(), false, null);
		// idBuf is sent as it is; the reply's citems string is split on commas by
		// deleteOrderItems.
		request.addParam("orderId", idBuf);
		request.start();
	}
	
	private final static String STORE_REQUEST = "act=store&op=get_store";
	public void requestStore(String storeId){
		try {
			// The url string uses the storeId argument, while the request itself is still built
			// with getStoreId(); no onResult branch matches this key.
			String url = sessionId+storeId+STORE_REQUEST;
			StoreRequest request = new StoreRequest(STORE_REQUEST, this, null, getStoreId(), false, url);
			request.addParam("storeid", storeId);
			request.start();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResult(String key, Object tag, HttpResponse2 httpResponse) {
		Bundle bundle = new Bundle();
		boolean success = false;
		
		try {
			if (httpResponse.isSuccess()) {
				JSONObject allDataJson = httpResponse.getJson();
				// Without a "datas" object every branch is skipped, success stays false and a sync
				// reply sends the failure broadcast.
				JSONObject dataJson = allDataJson.getJSONObject("datas");
				System.out.println("order数据来了"+allDataJson.toString());
				
				if(REQUEST_SYNC_ORDER == key){
					// saveSyncedOrders either returns true or throws, so a JSON error in a page
					// reaches the catch below.
					if(saveSyncedOrders(dataJson)){
						String version = allDataJson.getString("version");
						boolean hasMore = allDataJson.getBoolean("hasmore");
						// 更新版本号
						if(hasMore){
							// The next page is requested with the version just returned; the
							// version is stored only after the last page.
							requestOrderSync(version);
						}else{
							VersionDao.getInstance().saveVersion(getStoreId(), "xxorder", allDataJson.getString("version"));
							OrderManager.getInstance().sendDownOrderBroadcast();
						}
					}else{
						Log.v(TAG, "插入数据库失败");
						OrderManager.getInstance().sendDownOrderBroadcast();
					}
				}else if(CONFIRM_ORDER == key){
					if(!markConfirmed(dataJson)){
						Log.v(TAG, "操作本地数据库失败");
					}
				}else if(DELIVERY_ORDER == key){
					if(!markDelivered(dataJson)){
						Log.v(TAG, "操作本地数据库失败");
					}
				}else if(CLOSE_ORDER == key){
					if(!closeOrder(dataJson)){
						Log.v(TAG, "操作本地数据库失败");
					}
				}else if(DELETE_ORDER == key){
					if(!deleteOrderItems(dataJson)){
						Log.v(TAG, "操作本地数据库失败");
					}
				}else if(REFUND == key){
					if(!handleRefundResult(dataJson)){
						Log.v(TAG, "操作本地数据库失败");
					}
				}else if(CHANGE_PAY_TYPE == key){
					// updatePayType catches its own JSON errors, so a malformed pay-type reply
					// still counts as success.
					updatePayType(dataJson);
				}
				// Reached whenever the response succeeded and nothing escaped, even if a helper
				// logged a database failure.
				success = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if(!success){// TODO 对请求失败进行处理
			// Only a failed sync broadcasts; other keys just pass the response on.
			if(REQUEST_SYNC_ORDER == key){
				OrderManager.getInstance().sendDownOrderBroadcast();
			}
		}
		sendResult(bundle, httpResponse);
	}
	
	/**
	 * 保存同步到的订单
	 * @throws JSONException 
	 */
	private boolean saveSyncedOrders(JSONObject orderJson) throws JSONException{
		// 有变化的订单
		List<Order> items = new ArrayList<Order>();
		
		// Orders listed in ditems are deleted before citems are saved, so an order in both lists
		// is removed and then saved again.
		OrderDao orderDao = OrderDao.getInstance();
		
		// 删除数据
		JSONArray ditems = orderJson.getJSONArray("ditems");
		String[] deleteItems = new String[ditems.length()];
		for(int i=0;i<ditems.length();i++){
			deleteItems[i] = ditems.getString(i);
		}
		orderDao.deleteOrders(getStoreId(), deleteItems);
		
		// 更新数据
		JSONArray citems = orderJson.getJSONArray("citems");
		for(int i=0;i<citems.length();i++){
			JSONObject itemObj = citems.getJSONObject(i);
			Order item = new Order(itemObj);
			items.add(item);
		}
		orderDao.saveOrders(getStoreId(), items);
		
		return true;
	}
	
	/**
	 * 更新订单支付类型
	 * @param obj	包含 pay_type 和 order_id
	 * @return 总是 true
	 */
	public boolean updatePayType(JSONObject obj){
		try {
			// Both fields must be present and readable as ints; otherwise the exception is
			// printed, nothing is updated and true is still returned.
			int pay_type = obj.getInt("pay_type");
			int order_id = obj.getInt("order_id");
			OrderDao.getInstance().updatePayType(getStoreId(),order_id,pay_type);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return true;
	}
	
	// 退款结果不做本地处理
	public Boolean handleRefundResult(JSONObject result){
		// Always true, so the ! test in onResult never logs for refunds and the Boolean is never
		// null when it is unboxed.
		return true;
	}
	/**
	 * 删除订单
	 * @throws JSONException 
	 */
	private boolean deleteOrderItems(JSONObject obaj) throws JSONException{
		String orderIds = obaj.getString("citems");
		
		// "5,9" becomes {"5","9"}; an empty string becomes one empty id.
		String[] items = orderIds.split(",");
		
		OrderDao orderDao = OrderDao.getInstance();
		
		orderDao.deleteOrders(getStoreId(), items);
		
		return true;
	}
	
	/**
	 * 关闭订单
	 * @throws JSONException 
	 */
	private boolean closeOrder(JSONObject obaj) throws JSONException{
		
		// All four fields are required; a missing one throws before OrderDao is touched.
		int orderId = obaj.getInt("order_id");
		String close_reason = obaj.getString("close_reason");
		int ordertime = obaj.getInt("ordertime");
		int pay_isfinish = obaj.getInt("pay_isfinish");
		OrderDao orderDao = OrderDao.getInstance();
		orderDao.closeOrder(getStoreId(), orderId, close_reason, ordertime, 5, pay_isfinish);
		
		return true;
	}
	/**
	 * 发货成功
	 * @throws JSONException 
	 */
	private boolean markDelivered(JSONObject obaj) throws JSONException{
			int orderId = obaj.getInt("order_id");
			int ordertime = obaj.getInt("ordertime");
			OrderDao orderDao = OrderDao.getInstance();
			// Delivery passes state 2 with the server's ordertime; markConfirmed below does the
			// same with state 1.
			orderDao.updateOrderState(getStoreId(), orderId, ordertime, 2);
			return true;
	}
	
	/**
	 * 确认收货成功
	 * @throws JSONException 
	 */
	private boolean markConfirmed(JSONObject obaj) throws JSONException{
		int orderId = obaj.getInt("order_id");
		int ordertime = obaj.getInt("ordertime");
		OrderDao orderDao = OrderDao.getInstance();
		orderDao.updateOrderState(getStoreId(), orderId, ordertime, 1);
		return true;
	}

}
