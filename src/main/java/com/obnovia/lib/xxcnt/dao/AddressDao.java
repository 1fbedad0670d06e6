/*
 * Stores member addresses in the address table through the database handle for the key "-1", using
 * one lazily created shared instance. AddressTable maps rows to AddressBean and back. Errors are
 * printed and swallowed, so callers receive no failure signal, and an empty list from a read may
 * also mean a failed query.
 */
package com.obnovia.lib.xxcnt.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obnovia.lib.xxcnt.database.AddressTable;
import com.obnovia.lib.xxcnt.model.AddressBean;

import java.util.ArrayList;
import java.util.List;

public class AddressDao extends BaseDao {
	private static final String logTag = "AddressDao";
	private static AddressDao instance = null;

	public AddressDao() {
		super("address");
	}

	public static AddressDao getInstance() {
		if (instance == null) {
			instance = new AddressDao();
		}
		return instance;
	}

	/** 插入地址 */
	public void saveAddress(AddressBean bean) {
		SQLiteDatabase db = getWritableDb("-1");
		try {
			db.beginTransaction();
			db.insert("address", null, AddressTable.toValues(bean));
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/** 获取地址列表 */
	public List<AddressBean> getAddresses(String memberId) {
		List<AddressBean> list = new ArrayList<AddressBean>();
		try {
			SQLiteDatabase db = getReadableDb("-1");
			// Only the given member's rows are returned, newest create_time first.
			Cursor cursor = db.query("address", AddressTable.COLUMN_NAMES, "member_id=?", new String[] { memberId }, null, null, "create_time desc");
			if (cursor != null) {
				while (cursor.moveToNext()) {
					list.add(AddressTable.fromCursor(cursor));
				}
				cursor.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}

	/** 根据Id修改地址信息 */
	public void updateAddress(AddressBean bean) {
		SQLiteDatabase db = getWritableDb("-1");
		try {
			db.beginTransaction();
			ContentValues cv = new ContentValues();
			cv.put("member_name", bean.memberName);
			cv.put("member_tel", bean.memberTel);
			cv.put("address", bean.address);
			db.update("address", cv, "address_id=?", new String[] { String.valueOf(bean.addressId) });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/** 同步地址列表 */
	public void saveAddresses(List<AddressBean> addressList) {
		SQLiteDatabase db = getWritableDb("-1");
		try {
			db.beginTransaction();

			// An existing row is updated without member_id and keeps its old owner; only when no
			// row matches is the full row from AddressTable.toValues inserted.
			for (final AddressBean bean : addressList) {
				ContentValues values = new ContentValues();
				values.put("address_id", bean.addressId);
				values.put("member_name", bean.memberName);
				values.put("member_tel", bean.memberTel);
				values.put("create_time", bean.createTime);
				values.put("address", bean.address);
				int num = db.update("address", values, "address_id=?", new String[] { String.valueOf(bean.addressId) });
				
				if (num == 0) {
					db.insert("address", null, AddressTable.toValues(bean));
				}
			}

			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/** 删除地址 */
	public void deleteAddress(String addressId) {
		try {
			SQLiteDatabase db = getWritableDb("-1");
			db.delete("address", "address_id=?", new String[] { addressId });
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/** 删除地址列表 */
	public void deleteAddresses(String[] addressids) {
		// No transaction wraps these deletes, so an exception part way leaves the earlier
		// deletions applied.
		try {
			SQLiteDatabase db = getWritableDb("-1");
			for (int i=0; i<addressids.length; i++) {
				db.delete("address", "address_id=?", new String[] { addressids[i] });
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
