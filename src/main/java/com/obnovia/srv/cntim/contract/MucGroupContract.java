/*
 * Names the muc_group table, its content URI and its columns: a group jid, room name and nickname,
 * plus the _ID from BaseColumns that ImDatabaseHelper makes an auto-increment key.
 */
package com.obnovia.srv.cntim.contract;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * muc群聊时,群列表
 *
 */
public class MucGroupContract {

    public static final String TABLE_NAME = "muc_group";
    public static final Uri CONTENT_URI = Uri.parse("content://com.obnovia.srv.cntim.provider.IM/" + TABLE_NAME);

    /**
     * muc群聊时,群基本信息类
     */
    public static class MucGroupColumns implements BaseColumns {
        // muc group ID
        public static final String COLUMN_JID = "jid";
        // muc群聊时,聊天室名
        public static final String COLUMN_ROOM_NAME = "room_name";
        // muc群聊时，昵称
        public static final String COLUMN_NICK_NAME = "nick_name";
    }

}
