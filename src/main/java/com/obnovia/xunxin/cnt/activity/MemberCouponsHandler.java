/*
 * Handles HTTP results for the member coupons screen, each carrying an HttpResponse2 under the
 * result key. rootView is hidden first for any message code. For code 1, a success reloads the
 * coupons through a new LoadCouponsTask, while a failure shows the server message in a toast.
 */
package com.obnovia.xunxin.cnt.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResponse2;

class MemberCouponsHandler extends Handler {

	final MemberCouponsActivity activity;

	MemberCouponsHandler(MemberCouponsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		Bundle data = msg.getData();
		HttpResponse2 response = (HttpResponse2) data.getSerializable("result");
		activity.rootView.setVisibility(View.GONE);
		switch (msg.what) {
		case 1:
			if (response.isSuccess()) {
				activity.new LoadCouponsTask().execute(0);
			}
			else {
				Toast.makeText(activity, response.getMessage(), Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}

}
