/*
 * Copies roster changes pushed by the Smack connection into the local roster table through the
 * owning XmppRosterManager. Updated addresses are read again from the roster and upserted, deleted
 * ones lose their row by jid, and added ones are built into rows and written with one bulk insert.
 * Presence changes are only logged.
 */
package com.obnovia.srv.cntim.message;

import android.content.ContentValues;

import com.obnovia.lib.utils.LogUtil;
import com.obnovia.srv.cntim.contract.RosterContract;

import java.util.Collection;

import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.packet.Presence;

class RosterEventListener implements RosterListener {

    final XmppRosterManager manager;

    RosterEventListener(XmppRosterManager manager) {
        this.manager = manager;
    }

    @Override
    public void presenceChanged(Presence presence) {
        LogUtil.debugTagged(XmppRosterManager.TAG,
                "rosterListener presenceChanged presence=" + presence.toXML());
    }

    @Override
    public void entriesUpdated(Collection<String> addresses) {
        for (String address : addresses) {
            LogUtil.debugTagged(XmppRosterManager.TAG, "rosterListener entriesUpdated entry="
                    + address);
            // The callback carries only addresses, so the current entry is fetched from the roster
            // before saving.
            final RosterEntry entry = manager.getConnection().getRoster().getEntry(address);
            manager.saveRosterEntry(entry);
        }
    }

    @Override
    public void entriesDeleted(Collection<String> addresses) {
        for (String address : addresses) {
            LogUtil.debugTagged(XmppRosterManager.TAG, "rosterListener entriesDeleted address="
                    + address);
            manager.deleteContactRecord(address);
        }
    }

    @Override
    public void entriesAdded(Collection<String> addresses) {
        // One slot per address, filled in iteration order, so the array is full by the time
        // bulkInsert runs.
        ContentValues[] c = new ContentValues[addresses.size()];
        int i = 0;
        for (String address : addresses) {
            LogUtil.debugTagged(XmppRosterManager.TAG, "rosterListener entriesAdded entry="
                    + address);
            final RosterEntry entry = manager.getConnection().getRoster().getEntry(address);
            c[i] = manager.buildRosterValues(entry);
            i++;
        }
        // A plain insert rather than an upsert: rows are written without checking for an existing
        // jid.
        manager.getContentResolver().bulkInsert(RosterContract.CONTENT_URI, c);
    }

}
