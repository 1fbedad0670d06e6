/*
 * Finishes the member order activity when the attached view is clicked, closing that screen.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.view.View.OnClickListener;

class MemberOrderCloseListener implements OnClickListener {

	final MemberOrderActivity activity;

	MemberOrderCloseListener(MemberOrderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
