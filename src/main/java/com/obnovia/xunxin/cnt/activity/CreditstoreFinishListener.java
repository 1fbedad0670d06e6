/*
 * Closes the credit store screen on click, returning to the screen that launched it.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class CreditstoreFinishListener implements View.OnClickListener {
final CreditstoreActivity activity;

	CreditstoreFinishListener(CreditstoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
