/*
 * Handles HTTP results for the credits detail screen. For message code 100 it reads the
 * HttpResponse2 under the result key. On success it broadcasts the credit update action on an
 * intent from createStoreIntent. On failure it hides rootView and shows the server message, and
 * other codes are ignored.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.obnovia.lib.http.HttpResponse2;

class MemberCreditsDetailHandler extends Handler {

	final MemberCreditsDetailActivity activity;

	MemberCreditsDetailHandler(MemberCreditsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		Bundle data = msg.getData();
		HttpResponse2 response = (HttpResponse2) data
				.getSerializable("result");
		switch (msg.what) {
		case 100:
			if (response.isSuccess()) {
				Intent credit = activity.createStoreIntent();
				credit.setAction("action.upadte_myadd_credit");
				activity.sendBroadcast(credit);
			} else {
				activity.rootView.setVisibility(View.GONE);
				Toast.makeText(activity, response.getMessage(),
						Toast.LENGTH_SHORT).show();
			}
			break;
		}
	}
}
