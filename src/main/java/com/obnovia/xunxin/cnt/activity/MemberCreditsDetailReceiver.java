/*
 * Broadcast receiver for the credits detail screen. It checks for the credit update action, the
 * one MemberCreditsDetailHandler sends, and does nothing when it matches.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MemberCreditsDetailReceiver extends BroadcastReceiver {

	final MemberCreditsDetailActivity activity;

	MemberCreditsDetailReceiver(MemberCreditsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (action.equals("action.upadte_myadd_credit")) {
		}
	}

}
