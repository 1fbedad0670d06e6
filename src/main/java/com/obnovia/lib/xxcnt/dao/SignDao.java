/*
 * Stores sign records in the sign table of a per-store database and reads them back. Single
 * inserts and deletes run without a transaction, while insertSigns wraps the whole batch in one.
 * Every method catches its own exceptions, logging or printing them. Readers then return an empty
 * list, 0 or a new Sign instead of failing.
 */
package com.obnovia.lib.xxcnt.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obnovia.lib.xxcnt.database.SignContract;
import com.obnovia.lib.xxcnt.model.Sign;

import java.util.ArrayList;
import java.util.List;

public class SignDao extends BaseDao {

	private static final String TAG = "SignDao";
	/**
	 * Created on the first getInstance call, without locking.
	 */
	private static SignDao instance = null;

	public SignDao() {
		super("sign");
	}

	/**
	 * 获取实例
	 * 
	 * @return 单例
	 */
	public static SignDao getInstance() {
		if (instance == null) {
			instance = new SignDao();
		}
		return instance;
	}

	/**
	 * 删除签到数据。
	 * 
	 * @param storeId
	 *            店铺ID
	 * @param signId
	 *            签到ID
	 */
	public void deleteSign(String storeId, int signId) {
		SQLiteDatabase db = this.getWritableDb(storeId);
		try {
			// Deletes by sign_id alone; the success message is logged even when no row matched.
			db.delete("sign", "sign_id=?",
					new String[] { String.valueOf(signId) });
			Log.i(TAG, "删除数据库签到成功！");
		} catch (Exception ex) {
			Log.i(TAG, "删除数据库签到失败！");
			ex.printStackTrace();
		}
	}

	/**
	 * 添加签到记录。
	 * 
	 * @param storeId
	 *            店铺ID
	 * @param sign
	 *            签到记录
	 */
	public void insertSign(String storeId, Sign sign) {
		SQLiteDatabase db = this.getWritableDb(storeId);
		try {
			ContentValues values = SignContract.toContentValues(sign);
			// insert reports failure by returning -1 rather than throwing, so the success message
			// is logged in that case too.
			db.insert("sign", null, values);
			Log.i(TAG, "更新添加到数据库成功！");
		} catch (Exception ex) {
			Log.i(TAG, "更新添加到数据库失败！");
			ex.printStackTrace();
		}
	}

	/**
	 * 批量添加签到数据。
	 * 
	 * @param storeId
	 *            店铺ID
	 * @param signs
	 *            签到记录集合
	 */
	public void insertSigns(String storeId, List<Sign> signs) {
		SQLiteDatabase db = this.getWritableDb(storeId);
		try {
			// A thrown exception skips setTransactionSuccessful, so endTransaction rolls back the
			// whole batch.
			db.beginTransaction();
			for (Sign sign : signs) {
				ContentValues values = SignContract.toContentValues(sign);
				db.insert("sign", null, values);
			}
			db.setTransactionSuccessful();
			Log.i(TAG, "更新签到到数据库成功！");
		} catch (Exception ex) {
			Log.i(TAG, "更新签到到数据库失败！");
			ex.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/**
	 * 获取签到数据集合。
	 * 
	 * @param storeId
	 *            店铺ID
	 * @return 签到数据集合
	 */
	public List<Sign> getSigns(String storeId) {
		ArrayList<Sign> signList = new ArrayList<Sign>();

		try {
			SQLiteDatabase db = this.getReadableDb(storeId);
			Cursor cursor = db.query("sign", SignContract.COLUMNS, "store_id=?",
					new String[] { storeId }, null, null, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					signList.add(SignContract.fromCursor(cursor));
				}
				cursor.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return signList;
	}

	/**
	 * 获取会员的签到数据集合
	 * 
	 * @param storeId
	 *            店铺ID
	 * @param memberId
	 *            会员ID
	 * @return 该会员的签到数据集合
	 */
	public List<Sign> getSignsByMember(String storeId, int memberId) {
		ArrayList<Sign> signList = new ArrayList<Sign>();

		try {
			SQLiteDatabase db = this.getReadableDb(storeId);
			// Filters by member_id alone; storeId is used only to open the database, not in the
			// condition.
			Cursor cursor = db.query("sign", SignContract.COLUMNS, "member_id=?",
					new String[] { String.valueOf(memberId) }, null, null,
					null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					signList.add(SignContract.fromCursor(cursor));
				}
				cursor.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return signList;
	}

	/**
	 * Returns the largest sign_id stored for the store, or 0 when the query fails; exceptions here
	 * are swallowed without being printed.
	 */
	public int getMaxSignId(String storeId) {
		int maxId = 0;
		try {
			SQLiteDatabase db = this.getReadableDb(storeId);
			Cursor cursor = db.rawQuery(
					"select max(sign_id) as mid from sign where store_id=?",
					new String[] { storeId });
			if (cursor.moveToNext()) {
				maxId = cursor.getInt(cursor.getColumnIndex("mid"));
				cursor.close();
			}

		} catch (Exception ex) {
			// 查询失败时返回0
		}

		return maxId;
	}

	/**
	 * Sorting by sign_time descending puts the newest record first, and only that row is read.
	 * With no rows, the result is the Sign created above, never null.
	 */
	public Sign getLatestSign(String storeId) {
		Sign sign = new Sign();
		try {
			SQLiteDatabase db = this.getReadableDb(storeId);
			Cursor cursor = db.query("sign", SignContract.COLUMNS, "store_id=?",
					new String[] { storeId }, null, null,
					"sign_time desc");
			if (cursor != null) {
				if (cursor.moveToNext()) {
					sign = SignContract.fromCursor(cursor);
				}
				cursor.close();
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		return sign;
	}
}
