/*
 * Handles presence stanzas, and only subscribe requests lead to any action; every other type is
 * just logged. When the roster's default mode accepts all requests, a subscribe from another
 * account is answered with a subscribe request of its own to the requester. Any exception is
 * caught and logged, including a ClassCastException from a packet that is not a Presence.
 */
package com.obnovia.srv.cntim.message;

import com.obnovia.lib.utils.LogUtil;
import com.obnovia.srv.cntim.prefs.PreferenceStore;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.Roster;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.util.StringUtils;

class PresencePacketListener implements PacketListener {

	final XmppMessageManager owner;

	PresencePacketListener(XmppMessageManager owner) {
		this.owner = owner;
	}

	@Override
	public void processPacket(Packet packet) {
		try {
			Presence presence = (Presence) packet;
			LogUtil.debugTagged("XmppMsgManager", "mPresenceListener packet=" + presence.toXML());
			switch (presence.getType()) {
				case subscribe: {
					// Only local parts are compared, both lowercased. A request carrying the
					// stored username from any domain or resource is therefore ignored.
					String username = PreferenceStore.getInstance().getUsername().toLowerCase();
					String xmppFrom = packet.getFrom().toLowerCase();
					if (StringUtils.parseName(xmppFrom).equals(username)) {
						break;
					}
//					接受主动添加好友请求
					if (Roster.getDefaultSubscriptionMode().equals(Roster.SubscriptionMode.accept_all)) {
						// The reply is a new subscribe, not a subscribed. It is addressed to the
						// requester's JID exactly as received.
						Presence p = new Presence(Presence.Type.subscribe);
						p.setTo(packet.getFrom());
						try {
							owner.getConnection().sendPacket(p);
						} catch (SmackException.NotConnectedException e) {
							e.printStackTrace();
						}
					}
				}

				break;
				default:
					break;
			}

		} catch (Exception e) {
			LogUtil.logException(e);
		}
	}
}
