/*
 * Reads and writes chat message rows through the app's content provider, using
 * MessageContract.CONTENT_URI for plain message rows and a provider path ending in
 * msgWithSenderInfo for rows joined with sender details. Updates and deletes build a ContentValues
 * or selection and return what the resolver reports. The query methods copy cursor columns into
 * MessageBean lists or a single FileTaskBean. The row-to-bean mapping is written out in three
 * places, so any change to a column must be made in all of them.
 */
package com.obnovia.srv.cntim.dao;

import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.database.Cursor;
import android.net.Uri;

import com.obnovia.lib.utils.LogUtil;
import com.obnovia.srv.cntim.MessageBean;
import com.obnovia.srv.cntim.contract.MessageContract;
import com.obnovia.srv.cntim.file.FileTaskBean;
import com.obnovia.srv.cntim.goods.MessageExtension.SenderType;

import java.util.ArrayList;
import java.util.List;

/**
 * Extends ContextWrapper so that each call to getContentResolver goes through the wrapped context
 * given to the constructor.
 */
public class MessageDao2 extends ContextWrapper {

	public MessageDao2(Context base) {
		super(base);
	}

	/**
	 * Sets the status column of the row whose _id matches; returns true when the resolver reports
	 * at least one changed row, and false when no row has that id.
	 */
	public boolean updateStatus(String id, int statusState) {
		ContentValues values = new ContentValues();
		values.put("status", statusState);

		return getContentResolver().update(MessageContract.CONTENT_URI, values, "_id = ? ", new String[] { id }) > 0;
	}

	/**
	 * Writes whatever columns the caller put in values onto the row with the given _id; true means
	 * at least one row changed.
	 */
	public boolean updateValues(String id, ContentValues values) {
		return getContentResolver().update(MessageContract.CONTENT_URI, values, "_id = ? ", new String[] { id }) > 0;
	}

	// Moves every message still in status 101 to status 103.
	public void markInterrupted() {
		// Every matching row gets the same value, so one update call handles all of them; nothing
		// is returned, so callers cannot tell how many rows changed.
		ContentValues values = new ContentValues();
		values.put("status", 103);

		getContentResolver().update(MessageContract.CONTENT_URI, values, "status = ? ",
				new String[] { "101" });
	}

	/**
	 * Returns the resolver's count of deleted rows, which is 0 when no row has that _id.
	 */
	public int deleteById(String id) {
		return getContentResolver().delete(MessageContract.CONTENT_URI, "_id = ? ", new String[] { id });
	}

	/**
	 * Removes every message stored under the given jid and returns how many rows were deleted.
	 */
	public int deleteByJid(String fromJid) {
		return getContentResolver().delete(MessageContract.CONTENT_URI, "jid = ? ", new String[] { fromJid });
	}
	
	/**
	 * Runs a caller-built query on MessageContract.PROJECTION and maps each row to a MessageBean.
	 * It returns an empty list when the cursor is null or has no rows. It returns null when any
	 * exception is thrown, so callers must tell failure (null) from no matches (empty).
	 */
	public List<MessageBean> queryMessages(String selection, String[] selectionArgs, String sortOrder) {
		List<MessageBean> list = new ArrayList<MessageBean>();
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(MessageContract.CONTENT_URI, MessageContract.PROJECTION, selection,
					selectionArgs, sortOrder);

			if (cursor != null && cursor.getCount() > 0) {
				// getColumnIndexOrThrow throws IllegalArgumentException if PROJECTION lacks a
				// column; the catch below then turns that into a null result. Indexes are looked
				// up once here, not for each row.
				final int idIndex = cursor.getColumnIndexOrThrow("_id");
				final int messageIndex = cursor.getColumnIndexOrThrow("message");
				final int typeIndex = cursor.getColumnIndexOrThrow("msg_type");
				final int readFlagIndex = cursor.getColumnIndexOrThrow("dialog_type");
				final int stateIndex = cursor.getColumnIndexOrThrow("direction");
				final int jidIndex = cursor.getColumnIndexOrThrow("jid");
				final int timestampIndex = cursor.getColumnIndexOrThrow("date");
				final int directionIndex = cursor.getColumnIndexOrThrow("status");
				final int titleIndex = cursor.getColumnIndexOrThrow("groupchat_sender");
				final int localPathIndex = cursor.getColumnIndexOrThrow("local_path");
				final int thumbUrlIndex = cursor.getColumnIndexOrThrow("thumb_url");
				final int remoteUrlIndex = cursor.getColumnIndexOrThrow("remote_url");
				final int remoteVoiceIndex = cursor.getColumnIndexOrThrow("voice_url");
				final int fileSizeIndex = cursor.getColumnIndexOrThrow("file_size");
				final int durationIndex = cursor.getColumnIndexOrThrow("voice_length");
				final int localVoiceIndex = cursor.getColumnIndexOrThrow("voice_local_path");
				final int remarkIndex = cursor.getColumnIndexOrThrow("fail_reason");
				
				final int ext1Index = cursor.getColumnIndexOrThrow("external_data");
				final int ext2Index = cursor.getColumnIndexOrThrow("store_id");
				final int ext3Index = cursor.getColumnIndexOrThrow("store_name");
				final int ext4Index = cursor.getColumnIndexOrThrow("sender_name");
				
				final int senderTypeIndex = cursor.getColumnIndexOrThrow("sender_type");

				while (cursor.moveToNext()) {
					MessageBean bean = new MessageBean();
					
					// The bean fields do not share names with their columns: fromUser holds _id,
					// readFlag holds dialog_type, state holds direction, direction holds status
					// and title holds groupchat_sender.
					bean.setFromUser(cursor.getString(idIndex));
					bean.setToUser(cursor.getString(jidIndex));
					bean.setType(cursor.getInt(typeIndex));
					bean.setReadFlag(cursor.getInt(readFlagIndex));
					bean.setMessage(cursor.getString(messageIndex));
					bean.setState(cursor.getInt(stateIndex));
					bean.setTimestamp(cursor.getLong(timestampIndex));
					bean.setDirection(cursor.getInt(directionIndex));
					bean.setTitle(cursor.getString(titleIndex));
					
					bean.setLocalPath(cursor.getString(localPathIndex));
					bean.setThumbUrl(cursor.getString(thumbUrlIndex));
					bean.setRemoteUrl(cursor.getString(remoteUrlIndex));
					bean.setRemoteVoiceUrl(cursor.getString(remoteVoiceIndex));
					bean.setFileSize(cursor.getLong(fileSizeIndex));
					bean.setVoiceLength(cursor.getLong(durationIndex));
					bean.setLocalVoicePath(cursor.getString(localVoiceIndex));
					bean.setExt1(cursor.getString(ext1Index));
					bean.setExt2(cursor.getString(ext2Index));
					bean.setExt3(cursor.getString(ext3Index));
					bean.setExt4(cursor.getString(ext4Index));
					
					// The raw sender_type text goes through SenderType.fromString; the mapping of
					// unknown or null strings depends on that method.
					bean.setRole(SenderType.fromString(cursor.getString(senderTypeIndex)));
					bean.setRemark(cursor.getString(remarkIndex));

					list.add(bean);
				}

			}
		} catch (Exception ex) {
			LogUtil.logException(ex);

			// Closing here and clearing the reference keeps the finally block from closing the
			// same cursor a second time.
			if (cursor != null) {
				cursor.close();
				cursor = null;
			}

			return null;
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return list;
	}

	/**
	 * Has the same mapping as queryMessages, plus head_icon as fileTag and alias as attachment,
	 * and reads from the msgWithSenderInfo path with a null projection, so all columns the
	 * provider returns are used. The only selection argument is fromJid, and no selection string
	 * is passed, so the provider path decides how that argument filters rows. On an exception it
	 * logs and still returns the list, which holds any beans added before the failure.
	 */
	public List<MessageBean> queryMessagesWithSender(String fromJid) {
		List<MessageBean> list = new ArrayList<MessageBean>();
		Cursor cursor = null;
		try {
			Uri uri = Uri.withAppendedPath(IMProvider.CONTENT_URI, "msgWithSenderInfo");
			// A null sort order leaves row order to the provider.
			cursor = getContentResolver().query(uri, null, null,
					new String[] { fromJid }, null);

			if (cursor != null && cursor.getCount() > 0) {
				final int idIndex = cursor.getColumnIndexOrThrow("_id");
				final int messageIndex = cursor.getColumnIndexOrThrow("message");
				final int typeIndex = cursor.getColumnIndexOrThrow("msg_type");
				final int readFlagIndex = cursor.getColumnIndexOrThrow("dialog_type");
				final int stateIndex = cursor.getColumnIndexOrThrow("direction");
				final int jidIndex = cursor.getColumnIndexOrThrow("jid");
				final int timestampIndex = cursor.getColumnIndexOrThrow("date");
				final int directionIndex = cursor.getColumnIndexOrThrow("status");
				final int titleIndex = cursor.getColumnIndexOrThrow("groupchat_sender");
				final int localPathIndex = cursor.getColumnIndexOrThrow("local_path");
				final int thumbUrlIndex = cursor.getColumnIndexOrThrow("thumb_url");
				final int remoteUrlIndex = cursor.getColumnIndexOrThrow("remote_url");
				final int remoteVoiceIndex = cursor.getColumnIndexOrThrow("voice_url");
				final int fileSizeIndex = cursor.getColumnIndexOrThrow("file_size");
				final int durationIndex = cursor.getColumnIndexOrThrow("voice_length");
				final int localVoiceIndex = cursor.getColumnIndexOrThrow("voice_local_path");
				final int remarkIndex = cursor.getColumnIndexOrThrow("fail_reason");
				final int fileTagIndex = cursor.getColumnIndexOrThrow("head_icon");
				final int attachmentIndex = cursor.getColumnIndexOrThrow("alias");
				
				final int ext1Index = cursor.getColumnIndexOrThrow("external_data");
				final int ext2Index = cursor.getColumnIndexOrThrow("store_id");
				final int ext3Index = cursor.getColumnIndexOrThrow("store_name");
				final int ext4Index = cursor.getColumnIndexOrThrow("sender_name");
				
				final int senderTypeIndex = cursor.getColumnIndexOrThrow("sender_type");

				while (cursor.moveToNext()) {
					MessageBean bean = new MessageBean();
					
					bean.setFromUser(cursor.getString(idIndex));
					bean.setToUser(cursor.getString(jidIndex));
					bean.setType(cursor.getInt(typeIndex));
					bean.setReadFlag(cursor.getInt(readFlagIndex));
					bean.setMessage(cursor.getString(messageIndex));
					bean.setState(cursor.getInt(stateIndex));
					bean.setTimestamp(cursor.getLong(timestampIndex));
					bean.setDirection(cursor.getInt(directionIndex));
					bean.setTitle(cursor.getString(titleIndex));
					
					bean.setLocalPath(cursor.getString(localPathIndex));
					bean.setThumbUrl(cursor.getString(thumbUrlIndex));
					bean.setRemoteUrl(cursor.getString(remoteUrlIndex));
					bean.setRemoteVoiceUrl(cursor.getString(remoteVoiceIndex));
					bean.setFileSize(cursor.getLong(fileSizeIndex));
					bean.setVoiceLength(cursor.getLong(durationIndex));
					bean.setLocalVoicePath(cursor.getString(localVoiceIndex));
					bean.setRemark(cursor.getString(remarkIndex));
					bean.setFileTag(cursor.getString(fileTagIndex));
					bean.setAttachment(cursor.getString(attachmentIndex));
					
					bean.setExt1(cursor.getString(ext1Index));
					bean.setExt2(cursor.getString(ext2Index));
					bean.setExt3(cursor.getString(ext3Index));
					bean.setExt4(cursor.getString(ext4Index));
					
					bean.setRole(SenderType.fromString(cursor.getString(senderTypeIndex)));

					list.add(bean);
				}

			}
		} catch (Exception ex) {
			LogUtil.logException(ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return list;
	}
	
	/**
	 * Gives one conversation's messages ordered by date, oldest first; like queryMessages, it
	 * yields null on failure and an empty list when nothing matches.
	 */
	public List<MessageBean> getMessagesByJid(String fromJid) {
		String selection = "jid = ? ";
		String sortOrder = "date asc ";
		return queryMessages(selection,new String[] { fromJid }, sortOrder);
	}

	/**
	 * Looks up a single row by _id and returns it as a FileTaskBean. It returns null when the
	 * cursor is null, when no row matches, or when an exception is thrown. Only the first row is
	 * read if several rows match.
	 */
	public FileTaskBean getFileTask(String id) {
		Cursor cursor = null;
		try {
			cursor = getContentResolver().query(MessageContract.CONTENT_URI, MessageContract.PROJECTION,
					"_id = ?", new String[] { id }, null);
			if (cursor != null) {
				FileTaskBean bean = null;
				if (cursor.moveToFirst())
					bean = cursorToFileTask(cursor);

				return bean;
			}
		} catch (Exception ex) {
			LogUtil.logException(ex);
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}

		return null;
	}

	/**
	 * Maps the cursor's current row. It must be called after a successful move such as
	 * moveToFirst. Each field calls getColumnIndexOrThrow again because it reads only one row.
	 * Unlike the list queries it also reads pid into msgId. If PROJECTION does not include pid,
	 * the call throws, and getFileTask catches that and returns null.
	 */
	private FileTaskBean cursorToFileTask(Cursor cursor) {
		FileTaskBean message = new FileTaskBean();
		message.setFromUser(cursor.getString(cursor.getColumnIndexOrThrow("_id")));
		message.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("date")));
		message.setState(cursor.getInt(cursor.getColumnIndexOrThrow("direction")));
		message.setToUser(cursor.getString(cursor.getColumnIndexOrThrow("jid")));
		message.setMessage(cursor.getString(cursor.getColumnIndexOrThrow("message")));
		message.setType(cursor.getInt(cursor.getColumnIndexOrThrow("msg_type")));
		message.setReadFlag(cursor.getInt(cursor.getColumnIndexOrThrow("dialog_type")));
		message.setDirection(cursor.getInt(cursor.getColumnIndexOrThrow("status")));
		message.setMsgId(cursor.getString(cursor.getColumnIndexOrThrow("pid")));
		message.setTitle(cursor.getString(cursor.getColumnIndexOrThrow("groupchat_sender")));
		
		message.setLocalPath(cursor.getString(cursor.getColumnIndexOrThrow("local_path")));
		message.setThumbUrl(cursor.getString(cursor.getColumnIndexOrThrow("thumb_url")));
		message.setRemoteUrl(cursor.getString(cursor.getColumnIndexOrThrow("remote_url")));
		message.setRemoteVoiceUrl(cursor.getString(cursor.getColumnIndexOrThrow("voice_url")));
		message.setFileSize(cursor.getLong(cursor.getColumnIndexOrThrow("file_size")));
		message.setVoiceLength(cursor.getLong(cursor.getColumnIndexOrThrow("voice_length")));
		message.setLocalVoicePath(cursor.getString(cursor.getColumnIndexOrThrow("voice_local_path")));
		message.setRemark(cursor.getString(cursor.getColumnIndexOrThrow("fail_reason")));
		
		message.setExt1(cursor.getString(cursor.getColumnIndexOrThrow("external_data")));
		message.setExt2(cursor.getString(cursor.getColumnIndexOrThrow("store_id")));
		message.setExt3(cursor.getString(cursor.getColumnIndexOrThrow("store_name")));
		message.setExt4(cursor.getString(cursor.getColumnIndexOrThrow("sender_name")));
		
		// The role comes from sender_type through SenderType.fromString, the same way as in the
		// list queries.
		message.setRole(SenderType.fromString(cursor.getString(cursor.getColumnIndexOrThrow("sender_type"))));

		return message;
	}
}
