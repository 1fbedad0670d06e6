/*
 * Maps order actions onto calls of a new OrderHttpInterface built per request by the static
 * createCenter, using the class-wide context the last constructor call set. Sync requests pass no
 * handler and flag 0, while edit methods forward the caller's handler and flag.
 */
package com.obnovia.lib.xxcnt.service;

import android.content.Context;
import android.os.Handler;

import com.obnovia.lib.xxcnt.model.Coupon;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.lib.xxcnt.model.Order;
import com.obnovia.lib.xxcnt.dao.VersionDao;

import java.util.List;

public class OrderCenterService {
	
	public static final String serviceName = "OrderCenterService";
	public static Context context; 
	
	public OrderCenterService(Context context) {
		super();
		OrderCenterService.context = context;
	}

	public static com.obnovia.lib.xxcnt.api.OrderHttpInterface createCenter(String uid, Handler handler, int flags){
		return new com.obnovia.lib.xxcnt.api.OrderHttpInterface(context, handler, flags, uid);
	}
	
	public void sendRequest(String storeId,String version){
		com.obnovia.lib.xxcnt.api.OrderHttpInterface center = createCenter(storeId,null,0);
		center.requestOrderSync(version);
	}
	
	/**
	 * Reads the stored xxorder version for the store and runs the same order sync as sendRequest,
	 * but with the caller's handler and flag 0.
	 */
	public void submitOrder(String storeId, Handler handler){
		VersionDao vD = VersionDao.getInstance();
		String version = vD.getVersion(storeId, "xxorder");
		com.obnovia.lib.xxcnt.api.OrderHttpInterface center = createCenter(storeId, handler, 0);
		center.requestOrderSync(version);
	}
	
	/**
	 * updateStatus sends requestConfirm and confirmOrder sends requestDelivery, each for the given
	 * order id.
	 */
	public void updateStatus(String uid,int orderId,Handler handler,int flags){
		com.obnovia.lib.xxcnt.api.OrderHttpInterface center = createCenter(uid,handler,flags);
		center.requestConfirm(orderId);
	}

	public void confirmOrder(String uid, int orderId,Handler handler,int flags){
		com.obnovia.lib.xxcnt.api.OrderHttpInterface center = createCenter(uid,handler,flags);
		center.requestDelivery(orderId);
		
	}
	
	/**
	 * Sends the content string with the order id to requestClose.
	 */
	public void updateOrderNote(String uid, int orderId,String content,Handler handler,int flags){
		com.obnovia.lib.xxcnt.api.OrderHttpInterface center = createCenter(uid,handler,flags);
		center.requestClose(orderId, content);
	}

	/**
	 * Sends the order id together with the pay type id to requestPayTypeState.
	 */
	public void updateOrderState(String uid, int orderId,int payTypeId, Handler handler, int flags){
		com.obnovia.lib.xxcnt.api.OrderHttpInterface center = createCenter(uid,handler,flags);
		center.requestPayTypeState(orderId, payTypeId);
	}
	
	public void cancelOrder(String uid, int orderId,Handler handler,int flags){
		com.obnovia.lib.xxcnt.api.OrderHttpInterface center = createCenter(uid,handler,flags);
		// The single id is turned into a string so it can use the same requestDeleteOrder as
		// deleteOrders, which takes a comma list.
		center.requestDeleteOrder(orderId + "");
	}
	
	/**
	 * Sends requestRefund for the item id with the content and price.
	 */
	public void addOrderItem(String uid, int itemId, String content,double price, Handler handler,int flags){
		com.obnovia.lib.xxcnt.api.OrderHttpInterface center = createCenter(uid,handler,flags);
		center.requestRefund(itemId, content, price);
	}
	
	public void deleteOrders(String uid, List<Order> seleL,Handler handler,int flags) {

		String id = "";
		// Builds a comma list with no trailing comma, for example orders 3 and 8 give 3,8. An
		// empty list sends an empty string.
		for(int index = 0;index<seleL.size();index++){
			if(index < seleL.size()-1){
				id += String.valueOf(seleL.get(index).orderId) + ",";
			}else if(index == seleL.size()-1){
				id += String.valueOf(seleL.get(index).orderId);
			}
		}
		
		com.obnovia.lib.xxcnt.api.OrderHttpInterface center = createCenter(uid,handler,flags);
		center.requestDeleteOrder(id);
	}
	
	public void createOrder(String uid,List<Goods> selectedGoods,String memberName,
			String memberTel,String address,String content,Double longitude,Double latitude,
			int payType,String payId,String payName,Coupon coupon,Handler handler,int flags){
		com.obnovia.lib.xxcnt.api.OrderHttpInterface center = createCenter(uid,handler,flags);
		// A new Order is used only to build the order JSON from the goods, member details,
		// location, payment and coupon; its string form is the request body.
		Order order = new Order();
		center.requestCreateOrder(order.buildOrderJson(selectedGoods, memberName, memberTel, address, content, longitude, latitude, payType, payId, payName,coupon).toString());
	}

}
