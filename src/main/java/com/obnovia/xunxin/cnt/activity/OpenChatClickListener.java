/*
 * Click listener that opens OtherChatActivity from the mall main screen via newStoreIntent, with
 * the boolean extra other set to false.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

class OpenChatClickListener implements View.OnClickListener {
	final MallMainActivity activity;

	OpenChatClickListener(MallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = activity.newStoreIntent(activity.context,
				OtherChatActivity.class);
		intent.putExtra("other", false);
		activity.startActivity(intent);
	}
}
