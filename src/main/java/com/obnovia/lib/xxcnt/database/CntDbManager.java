/*
 * Keeps one CntDbHelper per store id in a lazily built shared manager and hands out readable or
 * writable databases for a store id string. setContext keeps only the first context it is given,
 * and that context opens every later helper.
 */
package com.obnovia.lib.xxcnt.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.Hashtable;

public class CntDbManager {
	private static CntDbManager instance = null;
	private static Context context = null;
	private Hashtable<Integer, CntDbHelper> helpers;
	public CntDbManager(Context _context)
	{
		helpers = new Hashtable<Integer, CntDbHelper>();
	}
	public static void setContext(Context context)
	{
		if( CntDbManager.context == null )
			CntDbManager.context = context;

	}
	public synchronized static CntDbManager getInstance() {
		if (instance == null) {
			instance = new CntDbManager(context);
		}
		return instance;
	}
	/**
	 * A null or empty id becomes -1: "12" gives 12 and "" gives -1; a non-numeric string makes
	 * Integer.valueOf throw NumberFormatException.
	 */
	public static int parseStoreId(String storeId)
	{
		int store_id = -1;
		if (!TextUtils.isEmpty(storeId))
			store_id = Integer.valueOf(storeId);
		return store_id;
	}
	/**
	 * The first request for a store id, -1 included, opens and caches a helper that later requests
	 * reuse until close.
	 */
	private synchronized CntDbHelper getHelper(int storeId)
	{
		CntDbHelper helper = null;
		if (helpers.containsKey(storeId))
		{
			helper = helpers.get(storeId);
		}
		if (helper == null)
		{
			helper = CntDbHelper.openForStore(storeId, context);
			if (helper != null)
			{
				helpers.put(storeId, helper);
			}
		}


		return helper;
	}

	public static Context getContext()
	{
		return CntDbManager.context;
	}
	/**
	 * Clears the shared instance so the next getInstance builds a new manager, then closes and
	 * forgets every cached helper.
	 */
	public synchronized void close()
	{
		if (instance != null)
		{
			instance = null;
		}
		for(CntDbHelper helper : helpers.values())
		{
			helper.close();
		}
		helpers.clear();
	}
	/**
	 * Returns null when opening fails, since the exception is only printed, so callers must check
	 * the result.
	 */
	public SQLiteDatabase getDatabase(String storeId, boolean writable)
	{
		int store_id = parseStoreId(storeId);

		SQLiteDatabase database = null;
		CntDbHelper helper = getHelper(store_id);
		if (helper != null)
		{
			try {
				if (writable)
					database = helper.getWritableDatabase();
				else database = helper.getReadableDatabase();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return database;
	}
}
