/*
 * Opens the member credit detail screen, reusing the intent from createStoreIntent so its extras
 * carry over and only the target class changes.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

class CreditDetailClickListener implements View.OnClickListener {
final CreditstoreActivity activity;

	CreditDetailClickListener(CreditstoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = activity.createStoreIntent();
		intent.setClass(activity, MemberCreditsDetailActivity.class);
		activity.startActivity(intent);
	}

}
