/*
 * Dialog button listener that places a phone call to the number it was given. It builds a tel: URI
 * and fires ACTION_CALL through MallMainActivity.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class DialPhoneClickListener implements DialogInterface.OnClickListener {
	final MallMainActivity activity;
	private final String phoneNumber;

	DialPhoneClickListener(MallMainActivity activity, String phoneNumber) {
		this.activity = activity;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		Uri uri = Uri.parse("tel:" + this.phoneNumber);
		Intent intent = new Intent();
		// ACTION_CALL dials at once instead of showing the dialer, so it needs the CALL_PHONE
		// permission.
		intent.setAction("android.intent.action.CALL");
		intent.setData(uri);
		activity.startActivity(intent);
	}
}
