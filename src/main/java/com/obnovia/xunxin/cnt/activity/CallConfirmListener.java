/*
 * Dialog button handler that places a phone call to the number given at construction, building a
 * tel: URI and starting ACTION_CALL from the owning fragment.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class CallConfirmListener implements DialogInterface.OnClickListener {

	final MainStoreFragment fragment;
	private final String phoneNumber;

	CallConfirmListener(MainStoreFragment fragment, String phoneNumber) {
		this.fragment = fragment;
		this.phoneNumber = phoneNumber;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 用intent启动拨打电话
		Uri uri = Uri.parse("tel:" + phoneNumber);
		Intent intent = new Intent();
		// ACTION_CALL dials at once instead of opening the dialer, so startActivity needs the app
		// to hold the call-phone permission.
		intent.setAction(Intent.ACTION_CALL);
		intent.setData(uri);
		fragment.startActivity(intent);
	}

}
