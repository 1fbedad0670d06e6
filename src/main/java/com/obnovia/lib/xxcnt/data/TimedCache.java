/*
 * Stores and reads string values in the private XunXinCache preferences file, through a static
 * context that setContext must fill before either method is called.
 */
package com.obnovia.lib.xxcnt.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Date;

public class TimedCache {
	private static final String CACHE_NAME = "XunXinCache";
	private static Context context = null;
	private static TimedCache instance = null;
	
	public static TimedCache getInstance() {
		if (instance == null)
			instance = new TimedCache();
		return instance;
	}
	
	public static void setContext(Context _context) {
		context = _context;
	}
	
	// Stores the value together with a "<key>time" entry holding the write time in seconds
	public void putCache(String key, String data) {
		SharedPreferences prefs = context.getSharedPreferences(CACHE_NAME, 0);
		long timestamp = new Date().getTime()/1000;
		prefs.edit().putString(key, data).commit();
		prefs.edit().putLong(key+"time", timestamp).commit();
	}
	
	/**
	 * Returns "" for a missing key and does not check the stored time, so no entry is treated as
	 * stale.
	 */
	public String getCache(String key) {
		SharedPreferences prefs = context.getSharedPreferences(CACHE_NAME, 0);
		String res = prefs.getString(key, "");
		return res;
	}
}
