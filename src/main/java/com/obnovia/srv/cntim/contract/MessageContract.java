/*
 * Defines the message table's name, content URI, MIME types, column names and default projection,
 * plus the integer values stored in its direction, status and message-type columns.
 * ImDatabaseHelper builds the table from MessageColumns, and PROJECTION names the same 23 columns.
 */
package com.obnovia.srv.cntim.contract;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 聊天消息表结构表
 *
 */
public class MessageContract {
    public static final String TABLE_NAME = "message";

    /**
     * Item and directory MIME types follow Android's vnd.android.cursor.item and
     * vnd.android.cursor.dir convention for one row versus a set of rows.
     */
    public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.XunXin.message";
    public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.XunXin.message";
    /**
     * Shares its authority with the other contracts here; only the last path segment, the table
     * name, differs.
     */
    public static final Uri CONTENT_URI = Uri.parse("content://com.obnovia.srv.cntim.provider.IM/" + TABLE_NAME);

    /**
     * Values for the INTEGER direction column.
     */
    public static final int DIRECTION_INCOMING = 0;
    public static final int DIRECTION_OUTGOING = 1;

    /**
     * Values for the INTEGER status column.
     */
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_SENT = 1;
    public static final int STATUS_FAILED = 2;

    /**
     * First numbering of msg_type values, 0 to 4.
     */
    public static final int MSG_TYPE_TEXT = 0;
    public static final int MSG_TYPE_VOICE = 1;
    public static final int MSG_TYPE_FILE = 2;
    public static final int MSG_TYPE_LOCATION = 3;
    public static final int MSG_TYPE_IMAGE = 4;

    /**
     * -1 lies outside every direction, status and type range defined here.
     */
    public static final int NO_VALUE = -1;

    /**
     * A second numbering that also starts at 0, so its values coincide with the first set:
     * MSG_TYPE_VIDEO and MSG_TYPE_VOICE are both 1, and MSG_TYPE_SYSTEM and MSG_TYPE_IMAGE are
     * both 4.
     */
    public static final int MSG_TYPE_STICKER = 0;
    public static final int MSG_TYPE_VIDEO = 1;
    public static final int MSG_TYPE_LINK = 2;
    public static final int MSG_TYPE_CARD = 3;
    public static final int MSG_TYPE_SYSTEM = 4;
    public static final int MSG_TYPE_NOTICE = 5;
    public static final int MSG_TYPE_RECALL = 6;
    public static final int MSG_TYPE_CUSTOM = 7;
    public static final int MSG_TYPE_OTHER = 8;

    /**
     * Holds only static members, so no instances are made.
     */
    private MessageContract() {
    }

    /**
     * A row to store chat message Columns.
     */
    public static class MessageColumns implements BaseColumns {
        /**
         * BaseColumns contributes _ID, whose value is "_id"; the message table makes it a TEXT
         * primary key.
         */
        public static final String COLUMN_DATE = "date";
        public static final String COLUMN_DIRECTION = "direction";
        public static final String COLUMN_JID = "jid";
        public static final String COLUMN_MESSAGE = "message";
        public static final String COLUMN_DIALOG_TYPE = "dialog_type";
        public static final String COLUMN_MSG_TYPE = "msg_type";
        public static final String COLUMN_STATUS = "status";
        public static final String COLUMN_PID = "pid";
        public static final String COLUMN_GROUPCHAT_SENDER = "groupchat_sender";

        //本地文件地址
        public static final String COLUMN_LOCAL_PATH = "local_path";
        //文件缩略图url
        public static final String COLUMN_THUMB_URL = "thumb_url";
        //远程文件url
        public static final String COLUMN_REMOTE_URL = "remote_url";
        //语音url
        public static final String COLUMN_VOICE_URL = "voice_url";
        //文件或图片大小
        public static final String COLUMN_FILE_SIZE = "file_size";
        //不成功的原因
        public static final String COLUMN_FAIL_REASON = "fail_reason";
        //语音时长
        public static final String COLUMN_VOICE_LENGTH = "voice_length";
        //语音本地地址
        public static final String COLUMN_VOICE_LOCAL_PATH = "voice_local_path";
        //扩展字段
        public static final String COLUMN_EXTERNAL_DATA = "external_data";
        //门店id
        public static final String COLUMN_STORE_ID = "store_id";
        //门店名称
        public static final String COLUMN_STORE_NAME = "store_name";
        //发送者的名称
        public static final String COLUMN_SENDER_NAME = "sender_name";
        //发送者的类型
        public static final String COLUMN_SENDER_TYPE = "sender_type";

    }

    /**
     * Holds the same columns as the table but in a different order, so cursor indexes follow this
     * array: index 5 is msg_type here, while status is the sixth column of the table.
     */
    public static final String[] PROJECTION = new String[]{
            MessageColumns._ID,
            MessageColumns.COLUMN_DATE,
            MessageColumns.COLUMN_DIRECTION,
            MessageColumns.COLUMN_JID,
            MessageColumns.COLUMN_MESSAGE,
            MessageColumns.COLUMN_MSG_TYPE,
            MessageColumns.COLUMN_DIALOG_TYPE,
            MessageColumns.COLUMN_STATUS,
            MessageColumns.COLUMN_PID,
            MessageColumns.COLUMN_GROUPCHAT_SENDER,
            MessageColumns.COLUMN_LOCAL_PATH,
            MessageColumns.COLUMN_THUMB_URL,
            MessageColumns.COLUMN_REMOTE_URL,
            MessageColumns.COLUMN_VOICE_URL,
            MessageColumns.COLUMN_FAIL_REASON,
            MessageColumns.COLUMN_FILE_SIZE,
            MessageColumns.COLUMN_VOICE_LENGTH,
            MessageColumns.COLUMN_VOICE_LOCAL_PATH,
            MessageColumns.COLUMN_EXTERNAL_DATA,
            MessageColumns.COLUMN_STORE_ID,
            MessageColumns.COLUMN_STORE_NAME,
            MessageColumns.COLUMN_SENDER_NAME,
            MessageColumns.COLUMN_SENDER_TYPE,
    };

    /**
     * Ten distinct integer codes; no two share a value.
     */
    public static final int MATCH_MESSAGES = 100;
    public static final int MATCH_MESSAGE_BY_ID = 101;
    public static final int MATCH_MESSAGE_BY_JID = 102;
    public static final int MATCH_MESSAGE_BY_PID = 103;
    public static final int MATCH_MESSAGE_9 = 9;
    public static final int MATCH_MESSAGE_13 = 13;

    public static final int MATCH_MESSAGE_15 = 15;
    public static final int MATCH_MESSAGE_16 = 16;
    public static final int MATCH_MESSAGE_17 = 17;
    public static final int MATCH_MESSAGE_110 = 110;
}
