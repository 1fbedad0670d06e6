/*
 * Side-menu listener for the mall main screen. Opening the menu clears exitOnBack and refreshes
 * the available-coupon, present and unfinished-order counts, and closing it sets exitOnBack back
 * to true.
 */
package com.obnovia.xunxin.cnt.activity;

import com.obnovia.lib.xxcnt.dao.CouponsDao;
import com.obnovia.lib.xxcnt.dao.OrderDao;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.xunxin.cnt.view.menu.header.HeaderController;

class StatsRefreshCallback implements HeaderController.SideMenuListener {
	final MallMainActivity activity;

	StatsRefreshCallback(MallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuOpened() {
		activity.exitOnBack = false;
		// The counts are read again on every open: coupons and orders through their DAOs for the
		// current store, and presents from StorePrefs2.
		activity.couponsCountText.setText(String
				.valueOf(CouponsDao.getInstance().countAvailableCoupons(
						activity.getStoreId())));
		activity.presentCountText.setText(String.valueOf(StorePrefs2
				.getInstance().getPresentNum()));
		activity.orderCountText.setText(String.valueOf(OrderDao.getInstance()
				.countUnfinishedOrders(activity.getStoreId())));
	}

	@Override
	public void onMenuClosed() {
		activity.exitOnBack = true;
	}
}
