/*
 * Broadcast receiver tied to MallGoodStoreListActivity; onReceive reads the intent's action and
 * takes no further step with it.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class MallStoreReceiver extends BroadcastReceiver
{
	final MallGoodStoreListActivity activity;

	MallStoreReceiver(MallGoodStoreListActivity activity){
		this.activity = activity;
	}
	
	@Override
    public void onReceive(Context context, Intent intent) 
    {
		String action = intent.getAction();
    }
}
