/*
 * Opens SignActivity through the activity's store intent, with the "location" extra set to false.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

class MallSignClickListener implements OnClickListener
{
	final MallMainActivity activity;

	MallSignClickListener(MallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent intent = activity.newStoreIntent(activity.context, SignActivity.class);
		intent.putExtra("location", false);
		activity.startActivity(intent);
	}
}
