/*
 * Brings the local roster table in line with the server roster, started on its own thread by
 * startRosterSync. Each roster entry is upserted and its JID added to a "jid NOT IN (...)" clause.
 * One delete then removes the rows of contacts no longer on the roster.
 */
package com.obnovia.srv.cntim.message;

import com.obnovia.lib.utils.LogUtil;
import com.obnovia.srv.cntim.contract.RosterContract;

import android.util.Log;

import java.util.Collection;

import org.jivesoftware.smack.RosterEntry;

class RosterSyncTask implements Runnable {

    final XmppRosterManager manager;

    RosterSyncTask(XmppRosterManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        LogUtil.debugTagged(XmppRosterManager.TAG, "syncRosterEntries");
        Collection<RosterEntry> entries = manager.getConnection().getRoster().getEntries();

        final StringBuilder where = new StringBuilder();
        where.append("jid NOT IN (");

        try {
            boolean first = true;
            for (final RosterEntry entry : entries) {
                manager.saveRosterEntry(entry);
                // A comma goes before every JID but the first, giving e.g. jid NOT IN
                // ('a@h','b@h').
                if (first) {
                    first = false;
                } else {
                    where.append(",");
                }
                // quotes are doubled so the JID stays a single SQL string literal
                where.append("'").append(String.valueOf(entry.getUser()).replace("'", "''")).append("'");
            }
            where.append(")");
            int deleted = manager.getContentResolver().delete(RosterContract.CONTENT_URI, where.toString(), null);
            LogUtil.debugTagged(XmppRosterManager.TAG, "deleted " + deleted + " old roster entries");
        } catch (final Exception e) {
            // Any failure is logged and ends the sync; entries upserted before it stay saved, and
            // the stale rows stay as well.
            Log.e(XmppRosterManager.TAG, "syncRosterEntries failed", e);
        }
    }

}
