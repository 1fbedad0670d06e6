/*
 * Creates a fresh HTTP interface per request for goods classes, goods prices and areas. Each comes
 * from a static factory that uses the class-wide context and always passes no handler and flag 0.
 * That context is set by the most recent constructor call and is shared across instances.
 */
package com.obnovia.lib.xxcnt.service;

import android.content.Context;

public class GoodsCenterService {
	
	public static final String serviceName = "GoodsCenterService";
	public static Context context; 
	public static com.obnovia.lib.xxcnt.api.GoodsClassHttpInterface goodsCenter = null;
	public static com.obnovia.lib.xxcnt.api.AreaHttpInterface stockCenter = null;
	public static com.obnovia.lib.xxcnt.api.GoodsHttpInterface priceCenter = null;
	
	
	public GoodsCenterService(Context context) {
		super();
		GoodsCenterService.context = context;
	}
	
	public static com.obnovia.lib.xxcnt.api.GoodsClassHttpInterface createGoodsCenter(String uid){
		return new com.obnovia.lib.xxcnt.api.GoodsClassHttpInterface(context,null,0, uid);
	}
	
	public static com.obnovia.lib.xxcnt.api.GoodsHttpInterface createPriceCenter(String uid){
		return new com.obnovia.lib.xxcnt.api.GoodsHttpInterface(context,null,0, uid);
	}

	public static com.obnovia.lib.xxcnt.api.AreaHttpInterface createStockCenter(String uid) {
		return new com.obnovia.lib.xxcnt.api.AreaHttpInterface(context, null, 0, uid);
	}


	public void refresh(String uid){
		com.obnovia.lib.xxcnt.api.GoodsClassHttpInterface center = createGoodsCenter(uid);
		center.requestGoodsClasses();
	}

	/**
	 * sendRequest and sendPrice share the price center but call different sync methods, syncGoods
	 * and syncGoodsExp, each from the given version.
	 */
	public void sendRequest(String uid,String version){
		com.obnovia.lib.xxcnt.api.GoodsHttpInterface center = createPriceCenter(uid);
		center.syncGoods(version);
	}
	
	public void sendPrice(String uid,String version){
		com.obnovia.lib.xxcnt.api.GoodsHttpInterface center = createPriceCenter(uid);
		center.syncGoodsExp(version);
	}

	/**
	 * Named for stock but syncs areas; AreaSyncThread calls it with the stored area version.
	 */
	public void sendStock(String uid,String version){
		com.obnovia.lib.xxcnt.api.AreaHttpInterface center = createStockCenter(uid);
		center.syncArea(version);
	}
}
