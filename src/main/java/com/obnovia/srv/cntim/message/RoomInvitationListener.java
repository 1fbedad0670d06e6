/*
 * Forwards each received MUC invitation to the owner's joinRoom as an invitation join. The room
 * JID's local part becomes the room name and the invitation's password is passed on, so a new room
 * is saved locally and an invite notice is posted.
 */
package com.obnovia.srv.cntim.message;

import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.util.StringUtils;
import org.jivesoftware.smackx.muc.InvitationListener;

import com.obnovia.lib.utils.LogUtil;

  class  RoomInvitationListener implements InvitationListener {
		
	 final MucManager owner;

		RoomInvitationListener(MucManager manager) {
			this.owner = manager;
		}

		@Override
		public void invitationReceived(XMPPConnection conn, String room,
				String inviter, String reason, String password, Message message) {
			LogUtil.debugTagged("XmppMUCManager", "InvitationListener:room="
					+ room + "|inviter=" + inviter + "|message=" + message);

			owner.joinRoom(room,
					password, StringUtils.parseName(room), null, true, inviter, false);
		}
	}
