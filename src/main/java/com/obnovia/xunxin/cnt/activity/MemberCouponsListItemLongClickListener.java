/*
 * Long-pressing a row in the invalid coupons list passes that coupon to confirmDelete on the
 * activity. The false return marks the press as not consumed.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

class MemberCouponsListItemLongClickListener implements
		OnItemLongClickListener {

	final MemberCouponsActivity activity;

	MemberCouponsListItemLongClickListener(MemberCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.confirmDelete(activity.invalidCoupons.get(position));
		return false;
	}

}
