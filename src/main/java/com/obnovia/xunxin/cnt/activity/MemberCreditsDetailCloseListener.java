/*
 * Closes the member credits detail screen by finishing its activity when the attached view is
 * clicked.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.view.View.OnClickListener;

class MemberCreditsDetailCloseListener implements OnClickListener {

	final MemberCreditsDetailActivity activity;

	MemberCreditsDetailCloseListener(MemberCreditsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}

}
