/*
 * Long-pressing a row in the valid coupons list asks the activity to confirm deleting that coupon.
 * Returning false reports the long press as not consumed.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

class MemberCouponsItemLongClickListener implements
		OnItemLongClickListener {

	final MemberCouponsActivity activity;

	MemberCouponsItemLongClickListener(MemberCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.confirmDelete(activity.validCoupons.get(position));
		return false;
	}

}
