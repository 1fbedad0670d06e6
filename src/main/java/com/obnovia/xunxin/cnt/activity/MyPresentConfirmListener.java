/*
 * Confirm callback for deleting an exchange record. It dismisses the dialog and shows
 * titleRightView, which MyPresentHandler hides again on success. It then sends a delete request
 * for the item's exchangeId with request code 3, the code that handler waits for.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import com.obnovia.lib.xxcnt.api.ExchangeHttpInterface;
import com.obnovia.lib.xxcnt.model.SignExchange;

class MyPresentConfirmListener implements com.obnovia.lib.view.CommonDialog.ButtonCallback {
	private final SignExchange item;
	private final com.obnovia.lib.view.CommonDialog dialog;

	final MyPresentActivity activity;
	
	MyPresentConfirmListener(MyPresentActivity activity, com.obnovia.lib.view.CommonDialog dialog, SignExchange item) {
		this.activity = activity;
		this.dialog = dialog;
		this.item = item;
	}
	
	@Override
	public void onClick() {
		dialog.dismiss();
		activity.titleRightView.setVisibility(View.VISIBLE);
		ExchangeHttpInterface mall = new ExchangeHttpInterface(activity.context, activity.handler, 3, activity.getStoreId());
		mall.deleteExchange(item.exchangeId);
	}
};
