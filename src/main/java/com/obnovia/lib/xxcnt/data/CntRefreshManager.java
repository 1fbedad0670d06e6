/*
 * Holds a shared order list, runs goods searches through a GoodsDao, and sends three fixed
 * broadcast actions that listeners registered for those exact strings receive. One instance is
 * shared through getInstance. setContext must be called before any broadcast method, since each
 * one calls sendBroadcast on the stored context without checking it.
 */
package com.obnovia.lib.xxcnt.data;

import android.content.Context;
import android.content.Intent;

import com.obnovia.lib.xxcnt.dao.GoodsDao;
import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.lib.xxcnt.model.OrderBean;

import java.util.List;

public class CntRefreshManager {
	private static CntRefreshManager instance = null;
	private List<OrderBean> goodsList;
	private GoodsDao dataSource = null;
	private Context context = null;
	public void setContext(Context context) {
		this.context = context;
	}

	public static CntRefreshManager getInstance() {
		if (instance == null) {
			instance = new CntRefreshManager();
		}
		return instance;
	}

	public CntRefreshManager() {
		dataSource = new GoodsDao();
	}
	
	public List<OrderBean> getGoodsList() {
		return goodsList;
	}

	public void setGoodsList(List<OrderBean> goodsList) {
		this.goodsList = goodsList;
	}

	/**
	 * Passes key and tel unchanged to searchGoodsByDesc and returns its list as is; the DAO built
	 * in the constructor is used unless the field is null.
	 */
	public List<Goods> loadGoods(String key,String tel) {

		if (dataSource == null)
			dataSource = GoodsDao.getInstance();
			List<Goods> goods = dataSource.searchGoodsByDesc(key, tel);
		return goods;
	}

	public void broadcastRefreshGoodsFirst() {
		Intent intent = new Intent();
		intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshGoodsFrist");
		context.sendBroadcast(intent);
	}

	public void broadcastRefreshClass() {
		Intent intent = new Intent();
		intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshClass");
		context.sendBroadcast(intent);
	}

	public void broadcastRefreshArea() {
		Intent intent = new Intent();
		intent.setAction("com.obnovia.xunxin.cnt.intent.action.refreshArea");
		context.sendBroadcast(intent);
	}

}
