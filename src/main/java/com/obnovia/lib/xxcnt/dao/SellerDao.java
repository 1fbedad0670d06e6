/*
 * Manages seller records in the "seller" table of a per-store database, converting them with
 * SellerContract. replaceSellers swaps out one store's whole seller set; the other writers insert,
 * update or delete single rows by seller_id. Lookups filter by seller_id, member_id, member_name,
 * seller_name or the consult flag. Single-seller lookups return a blank Seller when nothing
 * matches, and getSellers keeps only rows whose isServer is 1.
 */
package com.obnovia.lib.xxcnt.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnovia.lib.xxcnt.database.SellerContract;
import com.obnovia.lib.xxcnt.model.Seller;

import java.util.ArrayList;
import java.util.List;

public class SellerDao extends BaseDao {
	
	private static final String TAG = "SellerDao";
	
	/**
	 * 当前类的静态引用
	 */
	private static SellerDao instance = null;
	
	/**
	 * 初始化表名
	 */
	public SellerDao() {
		super("seller");
	}
	
	public static SellerDao getInstance() {
		// Created on the first call; the public constructor still allows separate instances.
		if (instance == null) {  
			instance = new SellerDao();
		}
		return instance;
	}
	
	/**
	 * 插入卖家
	 */
	public void insertSeller(String storeId, Seller seller) {
		SQLiteDatabase db = getWritableDb(storeId);
			try {
				db.insert("seller", null, SellerContract
						.toContentValues(seller));
				Log.i(TAG, "插入卖家到数据库成功！");
			} catch (Exception e) {
				Log.i(TAG, "插入卖家到数据库失败！");
				e.printStackTrace();
			}
	}
	
	/**
	 * 只更新卖家的isserver字段
	 * <p>{@link #updateSeller(String, Seller)} 更新卖家所有资料
	 */
	public void updateSellerIsServer(String storeId, Seller seller) {
		// Only isserver is written; when no row has this sellerId, nothing changes.
		SQLiteDatabase db = getWritableDb(storeId);
			try {
				ContentValues cv = new ContentValues();
				cv.put("isserver", seller.isServer);
				db.update("seller", cv,
						"seller_id=?",
						new String[] { String.valueOf(seller.sellerId) });
				Log.i(TAG, "更新卖家到数据库成功！");
			} catch (Exception e) {
				Log.i(TAG, "更新卖家到数据库失败！");
				e.printStackTrace();
			}
	}

	/**
	 * 更新卖家资料
	 * <p> {@link #updateSellerIsServer(String, Seller)} 只更新isserver字段
	 */
	public void updateSeller(String storeId, Seller seller) {
		SQLiteDatabase db = getWritableDb(storeId);
			try {

				db.update("seller",
						SellerContract.toContentValues(seller),
						"seller_id=?",
						new String[] { String.valueOf(seller.sellerId) });
				Log.i(TAG, "更新卖家到数据库成功！");
			} catch (Exception e) {
				Log.i(TAG, "更新卖家到数据库失败！");
				e.printStackTrace();
			}
	}
	
	/**
	 * 删除卖家资料
	 */
	public void deleteSeller(String storeId, int seller) {
		// The int parameter is matched against seller_id.
		SQLiteDatabase db = getWritableDb(storeId);
			try {
				db.delete("seller",
						"seller_id=?",
						new String[] { String.valueOf(seller) });
				Log.i(TAG, "删除数据库卖家成功！");
			} catch (Exception e) {
				Log.i(TAG, "删除数据库卖家失败！");
				e.printStackTrace();
			}
	}
	
	/**
	 * Deletes every seller row of this store before inserting the given list. Rows of other stores
	 * stay, and an empty list leaves the store with no sellers.
	 */
	public void replaceSellers(String storeId, List<Seller> sellers) {
		SQLiteDatabase db = getWritableDb(storeId);
			try {
				db.beginTransaction();
				db.execSQL("delete from seller where store_id=?", new Object[] { storeId });
				// The delete and the inserts share one transaction, so an exception on any of them
				// keeps none of them.
				for (Seller seller : sellers) {
					db.insert("seller", null,
							SellerContract.toContentValues(seller));
				}
				db.setTransactionSuccessful();
				Log.i(TAG, "更新卖家会员到数据库成功！");
			} catch (Exception e) {
				Log.i(TAG, "更新卖家会员到数据库失败！");
				e.printStackTrace();
			} finally {
				db.endTransaction();
			}
	}
	
	/**
	 * Loads all rows of the store and drops those whose isServer is not 1 in Java, not in the SQL.
	 */
	public List<Seller> getSellers(String storeId) {
		List<Seller> temp = new ArrayList<Seller>();
			try {
				SQLiteDatabase db = getReadableDb(storeId);
				String selection = "store_id=?";
				String[] selectionArgs = new String[] { storeId };
				Cursor cursor = db.query("seller",
						SellerContract.COLUMNS, selection, selectionArgs, null,
						null, null);
									
				if (cursor == null) {
					return temp;
				}
				while (cursor.moveToNext()) {
					Seller seller = SellerContract.fromCursor(cursor);
					if (seller.isServer == 1) {
						temp.add(seller);
					}
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
				
		return temp;
	}
	
	/**
	 * Matches only on seller_id, not store_id. When several rows match, the loop keeps the last
	 * one; when none match, the new blank Seller is returned.
	 */
	public Seller getSeller(String storeId, int sellerId) {
		Seller seller = new Seller();
			try {
				SQLiteDatabase db = getReadableDb(storeId);
				String selection = "seller_id=?";
				String[] selectionArgs = new String[] { String.valueOf(sellerId) };
				Cursor cursor = db.query("seller",
						SellerContract.COLUMNS, selection, selectionArgs, null,
						null, null);
				if (cursor == null) {
					return seller;
				}
				while (cursor.moveToNext()) {
					seller = SellerContract.fromCursor(cursor);
				}
				cursor.close();
			} catch (Exception e) {
				e.printStackTrace();
				}
	return seller;
	}
	
	/**
	 * Matches member_name, not seller_name, across every store. True only when at least one row is
	 * found.
	 */
	public boolean hasSellerName(String storeId, String sellerName) {
		boolean hasSeller = false;
		try {
			SQLiteDatabase db = getReadableDb(storeId);
			String selection = "member_name=?";
			String[] selectionArgs = new String[] { sellerName };
			Cursor cursor = db.query("seller",
					SellerContract.COLUMNS, selection, selectionArgs, null,
					null, null);
			if ((cursor != null) && (cursor.moveToNext())) {
				hasSeller = true;
			}
			if (cursor != null) {
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return hasSeller;
	}
	
	/**
	 * If several rows share this member_id, the last one read wins; otherwise a blank Seller is
	 * returned.
	 */
	public Seller getSellerByMemberId(String storeId, int memberId) {
		Seller seller = new Seller();
		try {
			SQLiteDatabase db = getReadableDb(storeId);
			String selection = "member_id=?";
			String[] selectionArgs = new String[] { String.valueOf(memberId) };
			Cursor cursor = db.query("seller",
					SellerContract.COLUMNS, selection, selectionArgs, null,
					null, null);
			if (cursor == null) {
				return seller;
			}
			while (cursor.moveToNext()) {
				seller = SellerContract.fromCursor(cursor);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			}
		return seller;
	}
	
	/**
	 * Same matching as hasSellerName, but it returns the last matching row, or a blank Seller.
	 */
	public Seller getSellerByMemberName(String storeId, String memberName) {
		Seller seller = new Seller();
		try {
			SQLiteDatabase db = getReadableDb(storeId);
			String selection = "member_name=?";
			String[] selectionArgs = new String[] { memberName };
			Cursor cursor = db.query("seller",
					SellerContract.COLUMNS, selection, selectionArgs, null,
					null, null);
			if (cursor == null) {
				return seller;
			}
			while (cursor.moveToNext()) {
				seller = SellerContract.fromCursor(cursor);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			}
		return seller;
	}
	
	/**
	 * 获取咨询商家
	 */
	public Seller getConsultSeller(String storeId) {
		Seller seller = new Seller();
		try {
			SQLiteDatabase db = getReadableDb(storeId);
			String selection = "store_id=? and is_consult = 1";
			String[] selectionArgs = new String[] { storeId };
			Cursor cursor = db.query("seller",
					SellerContract.COLUMNS, selection, selectionArgs, null,
					null, null);
			if (cursor == null) {
				return seller;
			}
			while (cursor.moveToNext()) {
				seller = SellerContract.fromCursor(cursor);
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			}
		return seller;
	}
	
	/**
	 * Looks up by seller_name with no store filter and reads is_admin from the first row only. The
	 * result stays 0 when no row matches or the query fails.
	 */
	public int getAdminFlag(String storeId, String sellerName) {
		int isAdmin = 0;
		try {
			SQLiteDatabase db = getReadableDb(storeId);
			String selection = "seller_name=?";
			String[] selectionArgs = new String[] { sellerName };
			Cursor cursor = db.query("seller",
					new String[] { "is_admin" }, selection, selectionArgs, null,
					null, null);
			if (cursor.moveToNext()) {
				isAdmin = cursor
						.getInt(cursor.getColumnIndex("is_admin"));
			}
			cursor.close();
		} catch (Exception e) {
			e.printStackTrace();
			}
		return isAdmin;
	}
	
}
