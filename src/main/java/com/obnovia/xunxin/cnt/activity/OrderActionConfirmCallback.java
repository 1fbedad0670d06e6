/*
 * Runs the action that the user confirmed in the order dialog. It dismisses the dialog, shows the
 * loading view, and then dispatches on the action code. Code 22 requests a refund (reply 105),
 * code 0 returns the order (reply 101), and code 1 deletes it (reply 102). Code 23 rebuilds the
 * shopping cart from the order's goods. If the order belongs to the current store, it switches
 * straight to the cart tab. Otherwise it fetches the other store's details (reply 106) and
 * navigates there.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.dao.GoodsDao;
import com.obnovia.lib.xxcnt.dao.GoodsDao2;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.api.OrderHttpInterface;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.lib.xxcnt.model.Order;

class OrderActionConfirmCallback implements CommonDialog.ButtonCallback {
	final OrderDetailActivity activity;
	private final CommonDialog dialog;
	private final int action;
	private final Order order;

	OrderActionConfirmCallback(OrderDetailActivity activity, CommonDialog dialog, int action, Order order) {
		this.activity = activity;
		this.dialog = dialog;
		this.action = action;
		this.order = order;
	}

	@Override
	public void onClick() {
		dialog.dismiss();
		// The loading view stays visible until the matching handler case hides it. Only the
		// same-store branch of action 23 hides it here.
		activity.loadingView.setVisibility(View.VISIBLE); // 加载框显示
		if (action == 22) {
			// 申请退款
			activity.orderHttp.addOrderItem(activity.getStoreId(), order.orderId, order.payId, order.totalPrice, activity.handler, 105);
		} else if (action == 23) {
			// 再次购买：检查订单商品是否已下架
			String newGoodsName = "";
			for (int i = 0; i < order.goods.size(); i++) {
				// Each goods entry is looked up afresh in the local store data by its goodsId, so
				// current flags and stock are used instead of the order's snapshot.
				Goods newGoods = GoodsDao.getInstance().getGoodsById(activity.getStoreId(), order.goods.get(i).goodsId);

				// A flagC value of 1 marks goods as taken off sale.
				if (newGoods.flagC == 1) {
					// For an order from a different store, the order's goods copy is written
					// through updateGoods. For the current store, the name is collected for a
					// warning instead.
					if (order.storeId != StorePrefs2.getInstance().getStoreId()) {
						GoodsDao2.getInstance().updateGoods(activity.getStoreId(), order.goods.get(i));
					} else {
						// Names are joined with " / ", so goods A and B produce "A / B / " in
						// front of the suffix shown in the toast.
						newGoodsName = newGoodsName + order.goods.get(i).goodsName + " / ";
					}
				} else {
					// 商品未下架，同步订单中的数量
					newGoods.guoNum = order.goods.get(i).guoNum;
					// For goods still on sale, the ordered quantity is copied onto the fresh
					// record before it is synced into the cart data.
					GoodsDao2.getInstance().syncGoods(activity.getStoreId(), newGoods);
				}
			}

			if (!TextUtils.isEmpty(newGoodsName)) {
				// 提示
				Toast.makeText(activity, newGoodsName + "已下架", Toast.LENGTH_SHORT).show();
			}

			// The current store's cart can be refreshed locally. A different store first needs its
			// details loaded, which handler case 106 does.
			if (order.storeId == StorePrefs2.getInstance().getStoreId()) {
				// 发送广播刷新购物车
				Intent intent = new Intent();
				intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshShopCart");
				// This broadcast tells the cart screen to reload from the data just synced.
				activity.sendBroadcast(intent);// 发送广播

				// 切换到购物车
				MainActivity.getInstance().selectGouwuTab();

				activity.loadingView.setVisibility(View.GONE); // 加载框结束
				// The member order list is closed together with this screen, so the user lands on
				// the cart tab.
				if (MemberOrderActivity.instance != null) {
					MemberOrderActivity.instance.finish();
				}
				activity.finish();
			} else {
				// 获取店铺信息
				new OrderHttpInterface(activity, activity.handler, 106, String.valueOf(order.storeId)).requestStore(String.valueOf(order.storeId));
			}
		} else if (action == 0) {
			// 退单
			activity.orderHttp.updateOrderNote(activity.getStoreId(), order.orderId, "退单", activity.handler, 101);
		} else if (action == 1) {
			// 删除订单
			activity.orderHttp.cancelOrder(activity.getStoreId(), order.orderId, activity.handler, 102);
		}
	}

}
