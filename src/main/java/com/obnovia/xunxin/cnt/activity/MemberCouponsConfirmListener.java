/*
 * Confirm callback of the coupon delete dialog. It dismisses the dialog and shows the activity's
 * rootView, which MemberCouponsHandler hides again when a reply arrives. It then asks the server
 * to delete the chosen coupon by id for the current store, with request code 1, the code that
 * handler switches on.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import com.obnovia.lib.xxcnt.api.MemberCouponsHttpInterface;
import com.obnovia.lib.xxcnt.model.Coupon;

class MemberCouponsConfirmListener implements com.obnovia.lib.view.CommonDialog.ButtonCallback {
	private final Coupon item;
	private final com.obnovia.lib.view.CommonDialog dialog;

	final MemberCouponsActivity activity;
	
	MemberCouponsConfirmListener(MemberCouponsActivity activity, com.obnovia.lib.view.CommonDialog dialog, Coupon item) {
		this.activity = activity;
		this.dialog = dialog;
		this.item = item;
	}
	
	@Override
	public void onClick() {
		dialog.dismiss();
		activity.rootView.setVisibility(View.VISIBLE);
		MemberCouponsHttpInterface member = new MemberCouponsHttpInterface(activity.context, activity.handler, 1, activity.getStoreId());
		member.deleteMemberCoupons(String.valueOf(item.id));
	}
};
