/*
 * Names the roster table of contacts, its content URI, MIME types and column names;
 * ImDatabaseHelper creates the table from these and indexes alias.
 */
package com.obnovia.srv.cntim.contract;

import android.net.Uri;
import android.provider.BaseColumns;

/**
 * 联系人表结构
 *
 */
public class RosterContract {
    public static final String TABLE_NAME = "roster";
    public static final String CONTENT_TYPE_ITEM = "vnd.android.cursor.item/vnd.XunXinCnt.roster";
    public static final String CONTENT_TYPE_DIR = "vnd.android.cursor.dir/vnd.XunXinCnt.roster";
    public static final Uri CONTENT_URI = Uri.parse("content://com.obnovia.srv.cntim.provider.IM/" + TABLE_NAME);

    private RosterContract() {

    }

    /**
     * A row to store chat Contact Columns.
     */
    public static class RosterColumns implements BaseColumns {
        /**
         * Unique in the table with replace on conflict, so at most one row exists per jid.
         */
        public static final String COLUMN_JID = "jid";

        public static final String COLUMN_ALIAS = "alias";

        public static final String COLUMN_STATUS_MESSAGE = "status_message";

        public static final String COLUMN_ROSTER_GROUP = "roster_group";

        public static final String COLUMN_FULL_PYM = "full_pym";

        public static final String COLUMN_HEAD_ICON = "head_icon";

    }

}
