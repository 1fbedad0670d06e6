/*
 * Names the muc_user table, its content URI and its columns: member jid, alias, and the jid of the
 * room the member belongs to.
 */
package com.obnovia.srv.cntim.contract;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * muc群聊时,群成员列表
 *
 */
public class MucUserContract {

    public static final String TABLE_NAME = "muc_user";
    public static final Uri CONTENT_URI = Uri.parse("content://com.obnovia.srv.cntim.provider.IM/" + TABLE_NAME);

    /**
     * muc群聊时, 群成员列表
     */
    public static class MucUserColumns implements BaseColumns {
        // muc group member ID
        public static final String COLUMN_JID = "jid";
        // user name(在群中的昵称)
        public static final String COLUMN_ALIAS = "alias";
        // muc群聊时,聊天室jid
        public static final String COLUMN_ROOM_JID = "room_jid";
    }

    /**
     * Leaves out _ID, so a cursor built from it holds just these three columns in this order.
     */
    public static final String[] PROJECTION = new String[]{
            MucUserColumns.COLUMN_JID,
            MucUserColumns.COLUMN_ALIAS,
            MucUserColumns.COLUMN_ROOM_JID
    };

}
