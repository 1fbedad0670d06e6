/*
 * Click handler that reads a phone number stored as the clicked view's String tag and hands it to
 * the activity's call dialog.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.view.View.OnClickListener;

class MallSecondTagClickListener implements OnClickListener
{
	final MallMainActivity activity;

	MallSecondTagClickListener(MallMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		String tel = (String) view.getTag();
		activity.showCallDialog(tel);
	}
}
