/*
 * Runs the order action a user confirmed in a dialog, chosen by actionType: 23 buys the order's
 * goods again, 22 asks for a refund, 0 files a return and 1 deletes the order. Requests for 22, 0
 * and 1 go through owner.service with owner.refreshHandler and the codes 105, 101 and 102, which
 * match the cases in OrderResultHandler. An actionType outside these four only dismisses the
 * dialog and shows orderContainer.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.api.OrderHttpInterface;
import com.obnovia.lib.xxcnt.dao.GoodsDao;
import com.obnovia.lib.xxcnt.dao.GoodsDao2;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.lib.xxcnt.model.Order;
import com.obnovia.xunxin.cnt.activity.MainActivity;
import com.obnovia.xunxin.cnt.activity.MemberOrderActivity;

class DialogConfirmListener implements CommonDialog.ButtonCallback {

	final OrderListAdapter owner;
	
	private final CommonDialog dialog;
	
	private final int actionType;
	
	private final Order order;
	
	DialogConfirmListener(OrderListAdapter owner, CommonDialog dialog, int actionType, Order order) {
		this.owner = owner;
		this.dialog = dialog;
		this.actionType = actionType;
		this.order = order;
	}
	
	@Override
	public void onClick() {
		dialog.dismiss();
		// orderContainer is shown before the request goes out; the OrderResultHandler cases for
		// 101, 102 and 105 hide it again.
		owner.orderContainer.setVisibility(View.VISIBLE);
        if (actionType == 23) {
        	 // 查询商品是否有下架的
        	 String goodsNames = "";
        	 for (int j = 0; j < order.goods.size(); ++j) {
        		 Goods goods = GoodsDao.getInstance().getGoodsById(owner.source, order.goods.get(j).goodsId);
        		 // For another store's order, an off-sale item is written into the store from the
        		 // order's own copy; for the current store, its name is only collected for the
        		 // toast.
        		 if (goods.saleState == 1) {	// 已下架
        			 if (order.storeId != StorePrefs2.getInstance().getStoreId()) {	// 跨店铺
        				 GoodsDao2.getInstance().updateGoods(owner.source, order.goods.get(j));
        			 } else {
        				 goodsNames += order.goods.get(j).goodsName + " / ";
        			 }
				} else {
					// Items still on sale take the order's quantity before syncing, so the synced
					// record carries the old order's count.
					goods.guoNum = order.goods.get(j).guoNum;
					GoodsDao2.getInstance().syncGoods(owner.source, goods);
				}
        	 }
        	 
        	 // Example: off-sale items A and B give the toast "A / B / 已下架".
        	 if (!TextUtils.isEmpty(goodsNames)) {
				Toast.makeText(owner.context, goodsNames + "已下架", Toast.LENGTH_SHORT).show();
			 }
        	 
        	 // Same store: a broadcast refreshes the cart, MainActivity switches to its cart tab
        	 // and MemberOrderActivity closes. Both static instances must exist at this point.
        	 if (order.storeId == StorePrefs2.getInstance().getStoreId()) {	// 店铺相同时刷新购物车
        		 Intent intent = new Intent();
        		 intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshShopCart");
				 owner.context.sendBroadcast(intent);
				 MainActivity.getInstance().selectGouwuTab();
                 MemberOrderActivity.instance.finish();
			 } else {
				 // Other store: fetch that store's info with code 106; the handler saves it as the
				 // current store and then calls gotoShop.
				 String storeId = String.valueOf(order.storeId);
				 OrderHttpInterface service = new OrderHttpInterface(owner.context, owner.refreshHandler, 106, storeId);
				 service.requestStore(storeId);
			 }
		} else if (actionType == 22) {
			owner.service.addOrderItem(owner.source, order.orderId, order.payId, order.totalPrice,
					owner.refreshHandler, 105);
		} else if (actionType == 0) {
			owner.service.updateOrderNote(owner.source, order.orderId, "退单",
					owner.refreshHandler, 101);
		} else if (actionType == 1) {
			owner.service.cancelOrder(owner.source, order.orderId, owner.refreshHandler, 102);
		}
	}

}
