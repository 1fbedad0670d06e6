/*
 * Positive button of the present exchange dialog. It builds a SignExchange from the chosen
 * present, the logged-in member from PreferenceStore and the store details from StorePrefs2, then
 * sends it through ExchangeCenterService. The reply goes to the activity's handler with what 1 for
 * presents or 2 for coupons.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.DialogInterface;

import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.model.Present;
import com.obnovia.lib.xxcnt.model.SignExchange;
import com.obnovia.lib.xxcnt.service.ExchangeCenterService;
import com.obnovia.srv.cntim.prefs.PreferenceStore;

class ExchangeConfirmListener implements DialogInterface.OnClickListener {
final PresentItemClickListener parent;
	private final Present item;

	ExchangeConfirmListener(PresentItemClickListener parent, Present item) {
		this.parent = parent;
		this.item = item;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SignExchange exchange = new SignExchange();
		exchange.storeId = Integer.valueOf(parent.activity.getStoreId());
		exchange.memberId = PreferenceStore.getInstance().getUserId();
		exchange.presentId = item.presentId;
		exchange.memberName = PreferenceStore.getInstance().getUsername();
		exchange.presentName = item.name;
		exchange.presentUrl = item.imageUrl;
		exchange.exchangeType = item.type;
		exchange.day = item.validDays;
		exchange.storeName = StorePrefs2.getInstance().getStoreName();
		exchange.storeAddress = StorePrefs2.getInstance().getStoreAddress();
		exchange.storeTel = StorePrefs2.getInstance().getStoreTel();
		exchange.storeOwner = StorePrefs2.getInstance().getStoreOwner();

		// Only types 0 and 2 send a request; any other type just closes the dialog. Coupons use
		// sendExchangeItem, which also receives the Present itself.
		if (item.type == 0) { // 领礼品
			ExchangeCenterService service = new ExchangeCenterService(parent.activity.context, parent.activity.handler, 1);
			service.sendExchange(parent.activity.getStoreId(), exchange);
		} else if (item.type == 2) { // 领优惠券
			ExchangeCenterService service = new ExchangeCenterService(parent.activity.context, parent.activity.handler, 2);
			service.sendExchangeItem(parent.activity.getStoreId(), item, exchange);
		}
		// Dismissed right after the request is started; the outcome arrives later through the
		// handler.
		dialog.dismiss();
	}

}
