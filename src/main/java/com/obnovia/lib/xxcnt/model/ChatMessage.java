/*
 * Holds one chat message row, built either empty and filled through setters or copied from the
 * current row of a database Cursor. The Cursor constructor copies ten columns into fields.
 * Attachment, reserved, subject and remark are not read from the cursor, so they keep their
 * empty-string defaults unless a setter changes them. Getters and setters pass values straight
 * through with no checks.
 */
package com.obnovia.lib.xxcnt.model;

import android.database.Cursor;

public class ChatMessage {
	private String peerJid = "";
	private int dialogType = 0;
	private String message = "";
	private int messageType = 0;
	private int direction = 0;
	private long date = 0;
	private int status = 0;
	private String attachment = "";
	private String senderName = "";
	private String storeName = "";
	private String storeId = "";
	private String reserved = "";
	private String subject = "";
	private String remark = "";
	
	
	public ChatMessage() {
	}
	
	/**
	 * Reads the row the cursor is currently positioned on, so the caller must move the cursor onto
	 * a row first. Every column index is looked up by name before any value is copied.
	 * getColumnIndexOrThrow throws IllegalArgumentException if the query lacks any of jid,
	 * dlgType, message, msgType, direction, date, status, store_id, store_name or sender_name.
	 */
	public ChatMessage(Cursor cursor){
		int col_peer_jid = cursor.getColumnIndexOrThrow("jid");
		int col_dialog_type = cursor.getColumnIndexOrThrow("dlgType");
		int col_message = cursor.getColumnIndexOrThrow("message");
		int col_msgtype = cursor.getColumnIndexOrThrow("msgType");
		int col_msgflag = cursor.getColumnIndexOrThrow("direction");
		int col_date = cursor.getColumnIndexOrThrow("date");
		int col_status = cursor.getColumnIndexOrThrow("status");
		int col_store_id = cursor.getColumnIndexOrThrow("store_id");
		int col_store_name = cursor.getColumnIndexOrThrow("store_name");
		int col_sender_name = cursor.getColumnIndexOrThrow("sender_name");
		
		this.peerJid = cursor.getString(col_peer_jid);
		this.dialogType = cursor.getInt(col_dialog_type);
		this.message = cursor.getString(col_message);
		this.messageType = cursor.getInt(col_msgtype);
		this.direction = cursor.getInt(col_msgflag);
		// The date column is read as a long, so values beyond int range are kept intact.
		this.date = cursor.getLong(col_date);
		this.status = cursor.getInt(col_status);
		this.storeId = cursor.getString(col_store_id);
		this.senderName = cursor.getString(col_sender_name);
		this.storeName = cursor.getString(col_store_name);
	}

	public String getSubject() {
		return subject;
	}


	public void setSubject(String subject) {
		this.subject = subject;
	}


	public String getRemark() {
		return remark;
	}


	public void setRemark(String remark) {
		this.remark = remark;
	}


	public String getReserved() {
		return reserved;
	}


	public void setReserved(String reserved) {
		this.reserved = reserved;
	}


	public String getAttachment() {
		return attachment;
	}


	public void setAttachment(String attachment) {
		this.attachment = attachment;
	}


	public String getSenderName() {
		return senderName;
	}


	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}


	public String getStoreName() {
		return storeName;
	}


	public void setStoreName(String storeName) {
		this.storeName = storeName;
	}


	public String getStoreId() {
		return storeId;
	}


	public void setStoreId(String storeId) {
		this.storeId = storeId;
	}


	public String getPeerJid() {
		return peerJid;
	}


	public void setPeerJid(String peerJid) {
		this.peerJid = peerJid;
	}


	public int getDialogType() {
		return dialogType;
	}


	public void setDialogType(int dialogType) {
		this.dialogType = dialogType;
	}


	public String getMessage() {
		return message;
	}


	public void setMessage(String message) {
		this.message = message;
	}


	public int getMessageType() {
		return messageType;
	}


	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}


	public int getDirection() {
		return direction;
	}


	public void setDirection(int direction) {
		this.direction = direction;
	}


	public long getDate() {
		return date;
	}


	public void setDate(long date) {
		this.date = date;
	}


	public int getStatus() {
		return status;
	}


	public void setStatus(int status) {
		this.status = status;
	}
	
}
