/*
 * Keeps promotion rows in the active table through database handles that BaseDao returns for the
 * key "1", using one lazily created shared instance. ActiveGoodsTable converts between rows and
 * ActiveBean. Batch writes run inside one transaction, so a failure part way rolls back that
 * batch. Reads filter by show flag, state, type and the channel id from StorePrefs2, then derive
 * activeStatus in memory from the current time.
 */
package com.obnovia.lib.xxcnt.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnovia.lib.utils.LogUtil;
import com.obnovia.lib.xxcnt.data.StorePrefs2;
import com.obnovia.lib.xxcnt.database.ActiveGoodsTable;
import com.obnovia.lib.xxcnt.model.ActiveBean;
import com.obnovia.lib.xxcnt.model.Store;

import java.util.ArrayList;
import java.util.List;

/** 活动 */
public class ActiveDao extends BaseDao {
	public static final String logTag = "ActiveDao";
	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	private static ActiveDao instance = null;
	
	public ActiveDao() {
		super("active");
	}
	
	public static ActiveDao getInstance() {
		if( instance == null ) {
			instance = new ActiveDao();
		}
		return instance;
	}

	/** 同步活动 */
	public synchronized void saveActives(List<ActiveBean> activeList) {
		SQLiteDatabase db = getWritableDb("1");
		try {
			db.beginTransaction();
			
			for( ActiveBean bean : activeList ) {
				// 更新旧记录
				ContentValues values = new ContentValues();
				int num = db.update("active", ActiveGoodsTable.toActiveValues(bean), "active_id=?", new String[] { String.valueOf(bean.activeId) });
				
				// 插入
				if (num == 0) {
					db.insert("active", null, ActiveGoodsTable.toActiveValues(bean));
				}
			}
			
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}
	
	/** 根据ID，删除一条活动 */
	public void deleteActive(int activeId) {
		SQLiteDatabase db = getWritableDb("1");
		db.delete("active", "active_id=?", new String[] { String.valueOf(activeId) });
	}
	
	/** 删除记录
	 * @param xxactives*/ 
	public void deleteActives(String[] xxactives) {
		SQLiteDatabase db = getWritableDb("1");
		try {
			db.beginTransaction();
			
			for (int i=0; i<xxactives.length; i++) {
				db.delete("active", "active_id=?", new String[] { xxactives[i] });
			}
			
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 更新活动状态
	 * @param status
	 * @param activeId
	 */
	public void updateActiveState(int status, int activeId) {
		SQLiteDatabase db = getWritableDb("1");
		ContentValues values = new ContentValues();
		values.put("active_state", status);
		db.update("active", values, "active_id=?", new String[] { String.valueOf(activeId) } );
	}
	
	/**
	 * 获得指定类型的数量
	 * @param activeType
	 * @return
	 */
	public int countActives(int activeType) {
		int total = 0;
		SQLiteDatabase db = getReadableDb("1");
		String sql = "select active_id from active where goods_state > 0 and active_show = 1 and active_state =? and active_type=?";
		String[] args = new String[] { "1", String.valueOf(activeType) };
		Cursor cursor = db.rawQuery(sql, args);
		if (cursor != null) {
			total = cursor.getCount();
			cursor.close();
		}
		
		return total;
	}
	
	/** 同步商品数据 */
	public boolean syncGoods(List<ActiveBean> activeList) {
		SQLiteDatabase db = getWritableDb("1");
		boolean success = true;
		try {
			db.beginTransaction();
			
			for (ActiveBean bean : activeList) {
				ContentValues values = ActiveGoodsTable.toGoodsValues(bean);
				int updateCount = db.update("active", values,  "goods_id=?", new String[] { String.valueOf(bean.goodsId) });
				if( updateCount < 1 ) {
					LogUtil.errorTagged(logTag, "syncGoods no find goods_id");
				}
			}
			
			db.setTransactionSuccessful();
			db.endTransaction();
		} catch (Exception e) {
			db.endTransaction();
			e.printStackTrace();
			success = false;
		}
		
		return success;
	}
	
	/**
	 * 获得指定类型、状态的所有活动
	 * @param activeType
	 * @param activeState
	 * @return
	 */
	public List<ActiveBean> getActives(int activeType, int activeState) {
		List<ActiveBean> activeList = new ArrayList<ActiveBean>();
		// Seconds since the epoch, so startTime and endTime must be stored in seconds for the
		// comparisons below.
		long currTime = System.currentTimeMillis()/1000;
		
		SQLiteDatabase db = getReadableDb("1");
		String[] args = new String[] { String.valueOf(activeState), String.valueOf(activeType) };
		String sql = "select * from active where goods_state >0 and active_show = 1 and active_state = ? " +
				"and active_type= ? and channel_id = " + StorePrefs2.getInstance().getChannelId() + " order by active_sort desc";
		Cursor cursor = db.rawQuery(sql, args );
		if( cursor != null ) {
			while( cursor.moveToNext() ) {
				ActiveBean bean = ActiveGoodsTable.fromCursor(cursor);
				// Only rows with a salesId are changed. Long-running ones get 1; others get 2 when
				// now lies within startTime..endTime inclusive and otherwise keep what fromCursor
				// read. Example: now 1000, start 900, end 1000 gives 2, while end 999 leaves the
				// status as read.
				if (bean.salesId != 0) {
					if (bean.isLongTime == 1) {
						bean.activeStatus = 1;
					} else {
						if (bean.endTime >= currTime && bean.startTime <= currTime)
							bean.activeStatus = 2;
					}
				}
				activeList.add(bean);
			}
			cursor.close();
		}
		return activeList;
	}
	
	/**
	 * 查询优惠活动的商品
	 * @param storeId
	 * @return
	 */
	public List<Store> getActiveGoodsList(String storeId) {
		long currTime = System.currentTimeMillis()/1000;
		List<Store> list = new ArrayList<Store>();
		SQLiteDatabase db = getReadableDb("1");
		String[] args = new String[] { String.valueOf(1), String.valueOf(3) };
		String sql = "select * from active where active_state =? and active_show = 1 and active_type =? " +
				"and channel_id = " + StorePrefs2.getInstance().getChannelId() + " order by active_sort desc";
		Cursor cursor = db.rawQuery(sql, args);
		if( cursor != null ) {
			while( cursor.moveToNext() ) {
				ActiveBean active = ActiveGoodsTable.fromCursor(cursor);
				if (active.salesId != 0) {
					if (active.isLongTime == 1) {
						active.activeStatus = 1;
					} else {
						if (active.endTime >=currTime && active.startTime <=currTime)
							active.activeStatus = 2;
					}
				}
				Store goods = StoreDao.getInstance().getStore(storeId, active.storeId);
				list.add(goods);
			}
			cursor.close();
		}
		
		return list;
	}
	
	/**
	 * 获取所有未过期的不重复的活动商品id(强、弱活动、促销)
	 * @param activeType
	 * @return
	 */
	public List<String> getGoodsIds(int activeType) {
		List<String> goodsList = new ArrayList<String>();
		SQLiteDatabase db = getReadableDb("1");
		String sql = "";
		// activeType 0 means every type. Both branches keep active_state below 2 and the current
		// channel, and ids are read as ints and returned as decimal strings.
		if(activeType==0){
			sql="select distinct goods_id from active where active_state < 2 and channel_id = " +
					 StorePrefs2.getInstance().getChannelId();
		}else{
			sql = "select distinct goods_id from active where active_state < 2 and active_type = "+activeType+" and channel_id = " +
					 StorePrefs2.getInstance().getChannelId();
		}
		Cursor cursor = db.rawQuery(sql, null);
		if( cursor != null ) {
			while( cursor.moveToNext() ) {
				String goodsId = cursor.getInt(0) + "";
				goodsList.add(goodsId);
			}
			cursor.close();
		}
		
		return goodsList;
	}
}
