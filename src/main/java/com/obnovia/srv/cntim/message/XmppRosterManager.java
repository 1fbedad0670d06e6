/*
 * Keeps the XMPP roster on the connection and the local roster table behind RosterContract in
 * step, and runs account changes on the server. Roster rows are keyed by jid and hold alias,
 * roster_group, full_pym (the alias through PinyinUtil) and head_icon (a Base64 vCard avatar). The
 * roster listener, the background sync and the add, rename and remove methods write these rows.
 * Account operations report back to a CommCallbackListener: onCommReady on success, onCommStopped
 * on a caught failure.
 */
package com.obnovia.srv.cntim.message;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.RemoteException;
import android.text.TextUtils;

import com.obnovia.lib.utils.LogUtil;
import com.obnovia.lib.utils.PinyinUtil;
import com.obnovia.srv.cntim.CommCallbackListener;
import com.obnovia.srv.cntim.RosterCRUDListener;
import com.obnovia.srv.cntim.WIMService;
import com.obnovia.srv.cntim.constants.Constants;
import com.obnovia.srv.cntim.contract.RosterContract;
import com.obnovia.srv.cntim.prefs.PreferenceStore;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.jivesoftware.smack.AccountManager;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.RosterEntry;
import org.jivesoftware.smack.RosterGroup;
import org.jivesoftware.smack.RosterListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.packet.IQ;
import org.jivesoftware.smack.packet.Registration;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.vcardtemp.packet.VCard;

public class XmppRosterManager extends XmppBaseManager {

    protected static final String TAG = "XmppRosterManager";

    /**
     * A single instance, so the remove and add calls below always act on the same listener.
     */
    private RosterListener rosterListener = new RosterEventListener(this);

    public XmppRosterManager(WIMService service, XMPPConnection connection) {
        super(service, connection);
    }

    public void registerRosterListener() {
        // Incoming subscription requests are accepted automatically; removing before adding leaves
        // one registration even when this runs more than once.
        getConnection().getRoster().setSubscriptionMode(Roster.SubscriptionMode.accept_all);
        getConnection().getRoster().removeRosterListener(rosterListener);
        getConnection().getRoster().addRosterListener(rosterListener);
    }

    public void unregisterRosterListener() {
        getConnection().getRoster().removeRosterListener(rosterListener);
    }

    void saveRosterEntry(final RosterEntry entry) {
        upsertRosterValues(buildRosterValues(entry), entry.getUser());
    }

    /**
     * Updates the row matching the jid and inserts only when no row matched, so a stored jid is
     * updated rather than added again.
     */
    private void upsertRosterValues(ContentValues values, String address) {
        if (getContentResolver().update(RosterContract.CONTENT_URI, values, "jid = ?",
                new String[] { address }) == 0) {
            getContentResolver().insert(RosterContract.CONTENT_URI, values);
        }
    }

    /**
     * Alias falls back as in resolveEntryName and the group is the first one found; head_icon
     * costs one vCard load per entry and is null when the vCard has no avatar.
     */
    ContentValues buildRosterValues(final RosterEntry entry) {
        ContentValues values = new ContentValues();
        values.put("jid", entry.getUser());

        String nickName = resolveEntryName(entry);
        values.put("alias", nickName);
        values.put("roster_group", firstGroupName(entry.getGroups()));
        values.put("full_pym", PinyinUtil.getPinyinOrSelf(nickName));
        values.put("head_icon", loadAvatarBase64(entry.getUser()));
        return values;
    }

    /**
     * Loads the vCard of the address, or the user's own when the address is empty. Returns the
     * avatar in Base64, an empty string for a zero-length avatar or any exception, and null when
     * there is no avatar.
     */
    public String loadAvatarBase64(String address) {
        String vcard = null;
        try {
            VCard v = new VCard();
            if (TextUtils.isEmpty(address)) {
                v.load(getConnection());
            } else {
                v.load(getConnection(), address);
            }
            if (v != null && v.getAvatar() != null) {
                byte[] avatarBytes = v.getAvatar();
                if (avatarBytes != null && avatarBytes.length > 0) {
                    vcard = StringUtils.encodeBase64(avatarBytes);
                } else {
                    vcard = "";
                }
            }
        } catch (Exception e) {
            LogUtil.logException(e);
            vcard = "";
        }
        return vcard;
    }

    /**
     * Sends a registration IQ of type set to the service with the local part of the user's JID,
     * the stored password and the new name, then blocks until the server answers.
     */
    public void updateAccountName(String name, CommCallbackListener listener) {
        try {
            Registration reg = new Registration();

            reg.setType(IQ.Type.SET);
            reg.setTo(getConnection().getServiceName());

            Map<String, String> attributes = new HashMap<String, String>();
            attributes.put("username", StringUtils.parseName(getConnection().getUser()));
            attributes.put("password", PreferenceStore.getInstance().getPassword());
            attributes.put("name", name);

            reg.setAttributes(attributes);
            // Throws on an error reply or on no reply, so only a success reaches onCommReady; the
            // early return leaves onCommStopped to the three caught exceptions. Other exceptions
            // propagate without a callback.
            getConnection().createPacketCollectorAndSend(reg).nextResultOrThrow();
            if (listener != null) {
                try {
                    listener.onCommReady();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return;
        } catch (SmackException.NoResponseException e) {
            LogUtil.logException(e);
        } catch (XMPPException.XMPPErrorException e) {
            LogUtil.logException(e);
        } catch (SmackException.NotConnectedException e) {
            LogUtil.logException(e);
        }
        // 到这里说明失败了
        if (listener != null) {
            try {
                listener.onCommStopped();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void changeAccountPassword(String password, CommCallbackListener listener) {
        try {
            // Follows the same outcome rule as updateAccountName: a success calls onCommReady, and
            // the three caught Smack exceptions lead to onCommStopped.
            AccountManager.getInstance(getConnection()).changePassword(password);
            if (listener != null) {
                try {
                    listener.onCommReady();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return;
        } catch (SmackException.NoResponseException e) {
            LogUtil.logException(e);
        } catch (XMPPException.XMPPErrorException e) {
            LogUtil.logException(e);
        } catch (SmackException.NotConnectedException e) {
            LogUtil.logException(e);
        }
        // 到这里说明失败了
        if (listener != null) {
            try {
                listener.onCommStopped();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public void uploadAvatar(byte[] imageBytes, CommCallbackListener listener) {
        VCard v = new VCard();
        try {
            // The current vCard is loaded first, so only the avatar changes when it is saved back.
            v.load(getConnection());
            v.setAvatar(imageBytes);
            v.save(getConnection());
            if (listener != null) {
                try {
                    listener.onCommReady();
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            return;
        } catch (SmackException.NoResponseException e) {
            LogUtil.logException(e);
        } catch (XMPPException.XMPPErrorException e) {
            LogUtil.logException(e);
        } catch (SmackException.NotConnectedException e) {
            LogUtil.logException(e);
        }
        // 到这里说明失败了
        if (listener != null) {
            try {
                listener.onCommStopped();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The catch-all covers a null entry for an unknown address and a RemoteException from
     * onCommReady, and both end in onCommStopped. The local alias changes only after the server
     * rename returns.
     */
    public void renameContact(String address, String name, CommCallbackListener listener) {
        try {
            RosterEntry entry = getConnection().getRoster().getEntry(address);
            entry.setName(name);
            updateContactAlias(address, name);
            if (listener != null) {
                listener.onCommReady();
            }
        } catch (Exception e) {
            LogUtil.logException(e);
            if (listener != null) {
                try {
                    listener.onCommStopped();
                } catch (RemoteException e2) {
                    e2.printStackTrace();
                }
            }
        }
    }

    private void updateContactAlias(String address, String name) {
        ContentValues values = new ContentValues();
        values.put("alias", name);
        values.put("full_pym", PinyinUtil.getPinyinOrSelf(name));
        getContentResolver().update(RosterContract.CONTENT_URI, values, "jid = ? ", new String[] {address});
    }

    /**
     * Prefers the roster name, else the local part of the address, e.g. "alice@host/res" gives
     * "alice"; an address not on the roster takes this fallback.
     */
    public String getDisplayName(String address) {
        RosterEntry entry = getConnection().getRoster().getEntry(address);
        String name = "";
        if (entry != null) {
            name = entry.getName();
        }
        if (TextUtils.isEmpty(name)) {
            return StringUtils.parseName(address);
        }
        return name;
    }

    public void startRosterSync() {
        new Thread(new RosterSyncTask(this)).start();
    }

    final void deleteContactRecord(String address) {
        getContentResolver().delete(RosterContract.CONTENT_URI, "jid = ?", new String[] { address });
    }

    /**
     * Fallback chain: roster name, then the local part of the JID, then the whole JID when the
     * local part is empty.
     */
    private String resolveEntryName(final RosterEntry entry) {
        String nom = entry.getName();
        if (nom == null || nom.length() <= 0) {
            nom = StringUtils.parseName(entry.getUser());
            if (nom.length() <= 0) {
                nom = entry.getUser();
            }
        }
        return nom;
    }

    /**
     * Returns the first group name in the collection's iteration order, or an empty string when
     * the entry has no group.
     */
    private String firstGroupName(final Collection<RosterGroup> groups) {
        for (RosterGroup group : groups) {
            return group.getName();
        }
        return "";
    }

    /**
     * Adds the contact only when searchUsers returns a result containing the address; both the
     * roster entry and the local row use the address plus DOMAIN_SUFFIX as jid. The alias falls
     * back to the address, and a user not found yields onRosterChanged. Exceptions are logged with
     * no callback.
     */
    public void addContact(String address, String alias, RosterCRUDListener rosterCRUDListener) {
        try {
            if (searchUsers(address).contains(address)) {
                getConnection().getRoster().createEntry(address + Constants.DOMAIN_SUFFIX, alias,
                        null);
                ContentValues values = new ContentValues();
                values.put("jid", address + Constants.DOMAIN_SUFFIX);
                String acceptedAlias = TextUtils.isEmpty(alias) ? address : alias;
                values.put("alias", acceptedAlias);
                values.put("status_message", "");
                values.put("roster_group", "");
                values.put("full_pym", PinyinUtil.getPinyinOrSelf(acceptedAlias));
                getContentResolver().insert(RosterContract.CONTENT_URI, values);
                if (rosterCRUDListener != null) {
                    rosterCRUDListener.onRosterRefreshed();
                }
            } else {
                if (rosterCRUDListener != null) {
                    rosterCRUDListener.onRosterChanged();
                }
            }
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    public void removeContact(String address) {
        try {
            // Here the address is a full jid. The local row goes first, so it is deleted even if
            // the server removal then throws.
            deleteContactRecord(address);

            RosterEntry entry = getConnection().getRoster().getEntry(address);
            getConnection().getRoster().removeEntry(entry);
        } catch (Exception e) {
            LogUtil.logException(e);
        }
    }

    /**
     * Turns a stored head_icon string back into a Bitmap; returns null for an empty string or when
     * decoding fails.
     */
    public static Bitmap decodeAvatar(String avatarString) {
        Bitmap bitmap = null;
        if (!TextUtils.isEmpty(avatarString)) {
            try {
                byte[] bytes = StringUtils.decodeBase64(avatarString);
                // decode it to a usable format
                bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            } catch (Exception e) {
                LogUtil.logException(e);
            }
        }
        return bitmap;
    }

}
