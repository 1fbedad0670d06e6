/*
 * Thin facade that turns each store operation into a one-shot StoreClient call, forwarding the
 * operator and, where given, a keyword, type or store. None of the methods return anything, so any
 * reply has to travel through StoreClient and the handler and what values it was built with.
 */
package com.obnovia.lib.xxcnt.service;

import android.content.Context;
import android.os.Handler;

import com.obnovia.lib.xxcnt.api.StoreClient;
import com.obnovia.lib.xxcnt.model.Store;

/**
 * Each call builds a fresh StoreClient carrying this object's context, handler and what (updateStore
 * uses the handler and what it is given); nothing is cached between calls.
 */
public class StoreCenter {

	public static final String TAG = "StoreCenterService";
	/**
	 * Stay null and 0 when the one-argument constructor is used, so StoreClient then receives a
	 * null handler.
	 */
	private Handler handler = null;
	private int what = 0;
	public Context context;

	public StoreCenter(Context context) {
		this.context = context;
	}

	public StoreCenter(Context context, Handler handler, int what) {
		this.context = context;
		this.handler = handler;
		this.what = what;
	}

	public StoreClient createClient(String operator) {
		return new StoreClient(context, handler, what, operator);
	}

	public void fetchStore(String operator) {
		StoreClient client = createClient(operator);
		client.fetchStore();
	}

	public void fetchStoreGrade(String operator) {
		StoreClient client = createClient(operator);
		client.fetchStoreGrade();
	}

	public void fetchMyStores(String operator) {
		// The operator goes to fetchMyStores as an argument; the client itself is built with an
		// empty operator.
		StoreClient client = createClient("");
		client.fetchMyStores(operator);
	}

	public void updateStore(String operator,Store store,Handler handler, int what) {
		StoreClient client = new StoreClient(context, handler, what, operator);
		client.updateStore(store);
	}

	/**
	 * The type is passed through unchanged; StoreCenterSyncThread calls this with 0.
	 */
	public void checkUpdate(String operator, int type) {
		StoreClient client = createClient(operator);
		client.checkUpdate(type);
	}

	public void fetchStoreTypes(String operator) {
		StoreClient client = createClient(operator);
		client.fetchStoreTypes();
	}

	public void fetchAllStores(String operator, String keyword) {
		StoreClient client = createClient(operator);
		client.fetchAllStores(keyword);
	}

}
