/*
 * Exposes the IM SQLite tables roster, message, muc_group and muc_user through a content provider
 * addressed by URI paths under AUTHORITY. Each CRUD method gets the database through openDatabase
 * and maps the URI through URI_MATCHER to a table or a fixed join query. It runs that query and,
 * when rows change, calls notifyChange so observers reload. Query cursors register the request URI
 * for notifications, which is how message inserts refresh the dialogList and msgWithSenderInfo
 * join views. applyBatch runs the inherited per-operation dispatch inside one database
 * transaction.
 */
package com.obnovia.srv.cntim.dao;

import android.content.ContentProvider;
import android.content.ContentProviderOperation;
import android.content.ContentProviderResult;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.OperationApplicationException;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;
import android.util.Log;

import com.obnovia.lib.utils.LogUtil;
import com.obnovia.srv.cntim.contract.ImDatabaseHelper;
import com.obnovia.srv.cntim.contract.MessageContract;
import com.obnovia.srv.cntim.contract.MucGroupContract;
import com.obnovia.srv.cntim.contract.MucUserContract;
import com.obnovia.srv.cntim.contract.RosterContract;

import java.util.ArrayList;

public class IMProvider extends ContentProvider {
	private static final String TAG = "IMProvider";
	
	
	/**
	 * URI_MATCHER patterns and CONTENT_URI are both built from this authority, so a URI under any
	 * other authority matches nothing here.
	 */
	public static final String AUTHORITY = "com.obnovia.srv.cntim.provider.IM";
	/**
	 * Used as the table alias for roster in the roster queries, so a caller's selection may
	 * qualify columns as main_result.column.
	 */
	public static final String MAIN_RESULT = "main_result";
	public static final Uri CONTENT_URI =  Uri.parse("content://"+AUTHORITY);
	public static String pendingQuery="";
	
	/**
	 * Unregistered paths match NO_MATCH. query and delete then throw IllegalArgumentException,
	 * update throws UnsupportedOperationException, and insert returns null.
	 */
	private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
	
	// Integer constants for Uri type
	private static final int ROSTER = 1;
	private static final int ROSTER_ID = 2;
	private static final int MESSAGE = 3;
	private static final int MESSAGE_ID = 4;
	private static final int MUC_GROUP = 6;
	private static final int ADD_MUC_GROUP_ONNO = 7;
	private static final int MUC_USER = 8;
	private static final int DIALOG_LIST = 105;
	private static final int MSG_WITH_SENDER = 201;
	private static final int GROUP_MEMBER = 301;
	
	
	static {
		URI_MATCHER.addURI(AUTHORITY, "roster", ROSTER);
		// The # wildcard accepts only a numeric segment, so roster/12 gives ROSTER_ID and the id
		// is later read from path segment index 1.
		URI_MATCHER.addURI(AUTHORITY, "roster/#", ROSTER_ID);
		URI_MATCHER.addURI(AUTHORITY, "message", MESSAGE);
		URI_MATCHER.addURI(AUTHORITY, "message/#", MESSAGE_ID);
		URI_MATCHER.addURI(AUTHORITY, "dialogList", DIALOG_LIST);
		URI_MATCHER.addURI(AUTHORITY, "muc_group", MUC_GROUP);
		// Only insert handles this code; query, update and delete reject it as unknown.
		URI_MATCHER.addURI(AUTHORITY, "ADD_MUC_GROUP_ONNO", ADD_MUC_GROUP_ONNO);
		URI_MATCHER.addURI(AUTHORITY, "muc_user", MUC_USER);
		URI_MATCHER.addURI(AUTHORITY, "msgWithSenderInfo", MSG_WITH_SENDER);
		URI_MATCHER.addURI(AUTHORITY, "groupMember", GROUP_MEMBER);
	}

	@Override
	public boolean onCreate() {
		// No setup is done here; every call fetches the database lazily through openDatabase.
		return true;
	}
	
	/**
	 * Returns null only when the helper is null. If the helper exists but its database is null or
	 * closed, it logs and still returns that value, and callers test only for null.
	 */
	private SQLiteDatabase openDatabase() {
		ImDatabaseHelper dbHelper = ImDatabaseHelper.getInstance(getContext());
		SQLiteDatabase db = dbHelper == null ?  null : dbHelper.getDatabase();
		if (dbHelper != null && (db == null || !db.isOpen())) {
			LogUtil.logTagged(TAG, "打开数据库失败");
		}
		return db;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		
		Cursor cursor = null;
		SQLiteDatabase db = openDatabase();
		if (db != null) {
			SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
			switch (URI_MATCHER.match(uri)) {
			case ROSTER:
				// The roster table gets the alias main_result, so callers can write selections
				// such as main_result.jid=?.
				qb.setTables("roster "+ MAIN_RESULT);
				cursor = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case ROSTER_ID:
				qb.setTables("roster "+ MAIN_RESULT);
				// appendWhere concatenates raw text, so roster/12 yields the clause _id=12.
				// SQLiteQueryBuilder ANDs this with the caller's selection, and the # pattern
				// guarantees the segment is digits.
				qb.appendWhere(BaseColumns._ID+"=");
				qb.appendWhere(uri.getPathSegments().get(1));
				cursor = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case MESSAGE:
				qb.setTables("message");
				cursor = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case MESSAGE_ID:
				qb.setTables("message");
				qb.appendWhere(BaseColumns._ID+"=");
				qb.appendWhere(uri.getPathSegments().get(1));
				cursor = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
			case DIALOG_LIST:
				// The subquery finds each jid's latest date, and joining back on jid and date
				// picks that conversation's newest message. Two messages sharing the max date both
				// appear. alias is the room name when dialog_type is 1 and the roster alias
				// otherwise. The caller's projection, selection and sortOrder are ignored.
				String queryLatestChatMessagesSql = "select msg1.jid as jid, msg2.dialog_type as dlgType, msg2.msg_type msgType, "
						+ "msg2.message as message, msg2.store_id as store_id, msg2.store_name as store_name, msg2.sender_name as sender_name, "
						+ "msg2.direction as direction, msg2.date as date, msg2.status as status, ros.head_icon as headIcon, "
						+ "case when msg2.dialog_type = 1 then mg.room_name else ros.alias end as alias "
						+ " from (select jid as jid, max(date) as date from message group by jid) msg1 left join message msg2 on msg1.jid = msg2.jid and msg1.date = msg2.date "
						+ "left join roster ros on msg1.jid = ros.jid "
						+" left join muc_group mg on msg1.jid = mg.jid order by msg1.date desc";
				LogUtil.debugTagged(TAG, "dialog list sql:"+ queryLatestChatMessagesSql);
				cursor = db.rawQuery(queryLatestChatMessagesSql, null);
				break;
			case MUC_GROUP:
				qb.setTables("muc_group");
				cursor = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
				break;
				case MUC_USER:
					qb.setTables("muc_user");
					cursor = qb.query(db, projection, selection, selectionArgs, null, null, sortOrder);
					break;
			case MSG_WITH_SENDER:
				// selectionArgs must hold exactly one value, the conversation jid, for the single
				// placeholder. For dialog_type 1 the roster is joined on groupchat_sender, so
				// head_icon is the sender's; otherwise it is joined on the conversation jid.
				// muc_user supplies the sender's alias in that room, and rows are sorted oldest
				// first.
				String sql = "select msg._id as _id, msg.message as message, msg.msg_type as msg_type, msg.dialog_type as dialog_type, "
						+ "msg.direction as direction, msg.jid as jid, msg.date as date, msg.status as status, msg.groupchat_sender as groupchat_sender, "
						+ "msg.local_path as local_path, msg.thumb_url as thumb_url, msg.remote_url as remote_url,"
						+ "msg.voice_url as voice_url, msg.file_size as file_size, msg.voice_length as voice_length, msg.fail_reason as fail_reason,"
						+ "msg.voice_local_path as voice_local_path, "
						+ " msg.external_data as external_data,msg.store_id as store_id, msg.store_name as store_name, "
						+ "msg.sender_name as sender_name, msg.sender_type as sender_type, ros.head_icon as head_icon, mu.alias as alias "
						+ "from message msg left join roster ros on case when msg.dialog_type = 1 then msg.groupchat_sender = ros.jid else msg.jid = ros.jid end "
						+ "left join muc_user mu on mu.room_jid = msg.jid and mu.jid = msg.groupchat_sender where msg.jid = ? order by msg.date asc";
				LogUtil.debugTagged(TAG, "messages with sender info sql:"+ sql);
				cursor = db.rawQuery(sql, selectionArgs);
				break;
			case GROUP_MEMBER:
				String temp = "select mu.jid as jid, mu.alias as alias, ros.head_icon as head_icon from muc_user mu left join roster ros on mu.jid = ros.jid where mu.room_jid = ?";
				LogUtil.debugTagged(TAG, "messages with sender info sql:"+ temp);
				// Only the first selection argument is bound as room_jid, so a null or empty
				// selectionArgs array throws here.
				cursor = db.rawQuery(temp, new String[] {selectionArgs[0]});
				break;
			default:
				throw new IllegalArgumentException("Unknown uri " + uri);
			}
			if (cursor == null) {
				LogUtil.errorTagged(TAG, "query: failed");
			} else {
				// A later notifyChange on this same URI, like the dialogList and msgWithSenderInfo
				// notifications sent by insert, tells this cursor's observers to requery.
				cursor.setNotificationUri(getContext().getContentResolver(), uri);
			}
		}
		return cursor;
	}

	@Override
	public String getType(Uri uri) {
		// Only roster and message URIs have MIME types. The other URIs that query accepts throw
		// here.
		switch (URI_MATCHER.match(uri)) {
		case ROSTER:
			return "vnd.android.cursor.dir/vnd.XunXinCnt.roster";
		case ROSTER_ID:
			return "vnd.android.cursor.item/vnd.XunXinCnt.roster";
		case MESSAGE:
			return "vnd.android.cursor.dir/vnd.XunXin.message";
		case MESSAGE_ID:
			return "vnd.android.cursor.item/vnd.XunXin.message";
		default:
			throw new IllegalArgumentException("Unknown uri");
		}
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		// Stays null when there is no database, the URI is unmatched, the insert returns -1, or
		// ADD_MUC_GROUP_ONNO finds an existing row.
		Uri resultUri = null;
		SQLiteDatabase db = openDatabase();
		if(db == null) {
			Log.e("db", "error");
		} else {
			String table = null;
			long n = -1;
			switch (URI_MATCHER.match(uri)) {
			case ROSTER:
				table = "roster";
				// The nullColumnHack jid lets an empty ContentValues insert a row with jid NULL
				// instead of producing invalid SQL.
				n = db.insert(table, "jid", values);
				if (n > -1) {
			        resultUri = ContentUris.withAppendedId(RosterContract.CONTENT_URI, n);
			        getContext().getContentResolver().notifyChange(resultUri, null);
				 }
				break;
			case MESSAGE:
				table = "message";
				n = db.insert(table, "date", values);
				if (n > -1) {
					resultUri = ContentUris.withAppendedId(MessageContract.CONTENT_URI, n);
					getContext().getContentResolver().notifyChange(resultUri, null);
					// Cursors from the dialogList and msgWithSenderInfo queries are registered on
					// those URIs, so without these two notifications they would not see the new
					// message.
					getContext().getContentResolver().notifyChange(Uri.withAppendedPath(CONTENT_URI, "dialogList"), null);
					getContext().getContentResolver().notifyChange(Uri.withAppendedPath(CONTENT_URI, "msgWithSenderInfo"), null);
				}
				break;
			case MUC_GROUP:
				table = "muc_group";
				n = db.insert(table, "jid", values);
				if (n > -1) {
					resultUri = ContentUris.withAppendedId(MucGroupContract.CONTENT_URI, n);
					getContext().getContentResolver().notifyChange(resultUri, null);
				}
				break;
			case ADD_MUC_GROUP_ONNO:
				table = "muc_group";
				// Inserts only if absent. It looks up a muc_group row with the same jid, using "is
				// null" for a missing jid because "= NULL" never matches, and inserts only when
				// the lookup is empty.
				String groupJid = values.getAsString("jid");
				Cursor cursor1 = groupJid == null
						? db.rawQuery("select _id from " + table + " where jid is null", null)
						: db.rawQuery("select _id from " + table + " where jid=?", new String[] {groupJid});
				if(cursor1 == null || cursor1.getCount() == 0) {
					cursor1.close();
					n = db.insert(table, "jid", values);
					if (n > -1) {
						resultUri = ContentUris.withAppendedId(MucGroupContract.CONTENT_URI, n);
						getContext().getContentResolver().notifyChange(resultUri, null);
					}
				} else {
					cursor1.close();
				}
				break;
				case MUC_USER:
					table = "muc_user";
					n = db.insert(table, "jid", values);
					if (n > -1) {
						resultUri = ContentUris.withAppendedId(MucUserContract.CONTENT_URI, n);
						getContext().getContentResolver().notifyChange(resultUri, null);
					}
					break;
			default:
			}
		}
		return resultUri;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		int count = 0;
		SQLiteDatabase db = openDatabase();
		// When the database is unavailable, nothing is deleted and 0 is returned.
		Uri resultUri;
		if(db == null) {
		} else {
			switch (URI_MATCHER.match(uri)) {
			case ROSTER:
				count = db.delete("roster", selection, selectionArgs);
				if (count > 0) {
			        // The value appended to the notified URI is the number of deleted rows, not a
			        // row id.
			        resultUri = ContentUris.withAppendedId(RosterContract.CONTENT_URI, count);
			        getContext().getContentResolver().notifyChange(resultUri, null);
				}
				break;
			case ROSTER_ID:
				String id = uri.getPathSegments().get(1);
				// For message/7 with selection status=0, the clause becomes _id=7 AND (status=0).
				// The parentheses stop an OR in the caller's selection from widening past the id
				// filter.
				String s = "_id=" + id;
				if (!TextUtils.isEmpty(selection)) {
					s += " AND " + "(" + selection + ")";
				}
				count = db.delete("roster", s, selectionArgs);
				if (count > 0) {
			        resultUri = ContentUris.withAppendedId(RosterContract.CONTENT_URI, count);
			        getContext().getContentResolver().notifyChange(resultUri, null);
				}
				break;
			case MESSAGE:
				count = db.delete("message", selection, selectionArgs);
				if (count > 0) {
					resultUri = ContentUris.withAppendedId(MessageContract.CONTENT_URI, count); 
					getContext().getContentResolver().notifyChange(resultUri, null);
				}
				break;
			case MESSAGE_ID:
				String messageID = uri.getPathSegments().get(1);
				String s1 = "_id=" + messageID;
				if (!TextUtils.isEmpty(selection)) {
					s1 += " AND " + "(" + selection + ")";
				}
				count = db.delete("message", s1, selectionArgs);
				if (count > 0) {
					resultUri = ContentUris.withAppendedId(MessageContract.CONTENT_URI, count); 
					getContext().getContentResolver().notifyChange(resultUri, null);
				}
				break;
			case MUC_GROUP:
				count = db.delete("muc_group", selection, selectionArgs);
				if (count > 0) {
					resultUri = ContentUris.withAppendedId(MucGroupContract.CONTENT_URI, count); 
					getContext().getContentResolver().notifyChange(resultUri, null);
				}
				break;
				case MUC_USER:
					count = db.delete("muc_user", selection, selectionArgs);
					if (count > 0) {
						resultUri = ContentUris.withAppendedId(MucUserContract.CONTENT_URI, count);
						getContext().getContentResolver().notifyChange(resultUri, null);
					}
					break;
			default:
				throw new IllegalArgumentException("Cannot delete from uri: " + uri);
			}
		}
		return count;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		int count = 0;
		Uri resultUri;
		SQLiteDatabase db = openDatabase();
		// With no database, 0 is returned and nothing changes.
		if(db == null) {
			return count;
		} else {
			switch (URI_MATCHER.match(uri)) {
			case ROSTER:
				count = db.update("roster", values, selection, selectionArgs);
				if (count > 0) {
			        resultUri = ContentUris.withAppendedId(RosterContract.CONTENT_URI, count);
			        getContext().getContentResolver().notifyChange(resultUri, null);
				}
				break;
			case ROSTER_ID:
				// Parsing normalizes the numeric segment, but a value too large for a long throws
				// NumberFormatException.
				long contactId = Long.parseLong(uri.getPathSegments().get(1));
				String s = "_id=" + contactId;
				if (!TextUtils.isEmpty(selection)) {
					s += " AND " + "(" + selection + ")";
				}
				count = db.update("roster", values, s, selectionArgs);
				if (count > 0) {
			        resultUri = ContentUris.withAppendedId(RosterContract.CONTENT_URI, count);
			        getContext().getContentResolver().notifyChange(resultUri, null);
				}
				break;
			case MESSAGE:
				count = db.update("message", values, selection, selectionArgs);
				if (count > 0) {
					resultUri = ContentUris.withAppendedId(MessageContract.CONTENT_URI, count); 
					getContext().getContentResolver().notifyChange(resultUri, null);
				}
				break;
			case MESSAGE_ID:
				String messageID = uri.getPathSegments().get(1);
				String s1 = "_id=" + messageID;
				if (!TextUtils.isEmpty(selection)) {
					s1 += " AND " + "(" + selection + ")";
				}
				count = db.update("message", values, s1, selectionArgs);
				if (count > 0) {
					resultUri = ContentUris.withAppendedId(MessageContract.CONTENT_URI, count); 
					getContext().getContentResolver().notifyChange(resultUri, null);
				}
				break;
			case MUC_GROUP:
				count = db.update("muc_group", values, selection, selectionArgs);
				if (count > 0) {
			        resultUri = ContentUris.withAppendedId(MucGroupContract.CONTENT_URI, count);
			        getContext().getContentResolver().notifyChange(resultUri, null);
				}
				break;
			default:
				// muc_user and the join views are not updatable through this provider.
				throw new UnsupportedOperationException("Cannot update uri: " + uri);
			}
		}
		return count;
	}

	/**
	 * Applies each of the {@link ContentProviderOperation} objects and returns
	 * an array of their results. Passes through OperationApplicationException,
	 * which may be thrown by the call to
	 * {@link ContentProviderOperation#apply}. If all the applications succeed
	 * then a {@link ContentProviderResult} array with the same number of
	 * elements as the operations will be returned. It is implemented by calling
	 * {@link ContentProvider#applyBatch} in a database transaction. If any call
	 * to {@link ContentProviderOperation#apply} fails then the transaction will
	 * be rolled back and the exception will be re-thrown.
	 */
	@Override
	public ContentProviderResult[] applyBatch(ArrayList<ContentProviderOperation> operations)
			throws OperationApplicationException {
		SQLiteDatabase db = openDatabase();
		if(db == null) {
			// Returns null, not a results array, when the database is unavailable.
			return null;
		} else {
			ContentProviderResult[] result;
			// super.applyBatch routes each operation back to insert, update or delete here.
			// setTransactionSuccessful is reached only if none throws; otherwise endTransaction
			// rolls the transaction back and the exception propagates.
			db.beginTransaction();
			try {
				result = super.applyBatch(operations);
				db.setTransactionSuccessful();
			} finally {
				db.endTransaction();
			}
			return result;
		}
	}

}
