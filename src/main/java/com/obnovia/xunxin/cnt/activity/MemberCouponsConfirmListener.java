package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import com.obnovia.lib.xxcnt.api.MemberCouponRequest;
import com.obnovia.lib.xxcnt.bean.CouponBean;

class MemberCouponsConfirmListener implements com.obnovia.lib.view.CommonDialog.ButtonCallback {
	private final CouponBean item;
	private final com.obnovia.lib.view.CommonDialog dialog;

	final MemberCouponsActivity activity;
	
	MemberCouponsConfirmListener(MemberCouponsActivity activity, com.obnovia.lib.view.CommonDialog dialog, CouponBean item) {
		this.activity = activity;
		this.dialog = dialog;
		this.item = item;
	}
	
	/**
	 * Shows the overlay, which MemberCouponsHandler hides on reply, then deletes the coupon.
	 */
	@Override
	public void onClick() {
		dialog.dismiss();
		activity.rootView.setVisibility(View.VISIBLE);
		// Request code 1 must match the case that MemberCouponsHandler handles.
		MemberCouponRequest member = new MemberCouponRequest(activity.context, activity.handler, 1, activity.getStoreId());
		member.deleteMemberCoupons(String.valueOf(item.couponId));
	}
};
