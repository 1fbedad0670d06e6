/*
 * Sends a broadcast carrying the given action and a store_id string extra, through a context
 * shared by all instances.
 */
package com.obnovia.lib.xxcnt.data;

import android.content.Context;
import android.content.Intent;

public class StoreBroadcaster {
	static private StoreBroadcaster instance = null;
	static private Context context = null;
	
	static public StoreBroadcaster getInstance()
	{
		if (instance == null)
			instance = new StoreBroadcaster();
		return instance;
	}
	
	public void setContext(Context _context)
	{
		context = _context;
	}
	
	public void sendStoreBroadcast(String action, String storeId)
	{
		// With no context set, the broadcast is dropped silently.
		if (context != null)
		{
			Intent intent = new Intent(action);
			intent.putExtra("store_id", storeId);
			context.sendBroadcast(intent);
		}
	}
	
}
