package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On refreshMember the profile is shown again from the session.
 */
class LookMemberRefreshReceiver extends BroadcastReceiver {
	final LookMemberActivity activity;

	LookMemberRefreshReceiver(LookMemberActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.refreshProfile();
	}
}
