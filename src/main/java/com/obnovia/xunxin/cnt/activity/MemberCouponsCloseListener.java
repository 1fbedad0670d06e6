/*
 * Finishes the member coupons activity when the attached view is clicked, closing that screen.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.view.View.OnClickListener;

class MemberCouponsCloseListener implements OnClickListener {

	final MemberCouponsActivity activity;

	MemberCouponsCloseListener(MemberCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
