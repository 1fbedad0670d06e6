/*
 * Takes in message stanzas from the connection and passes each one to
 * XmppMessageManager.dispatchIncoming. It then answers any stanza that asks for a delivery
 * receipt.
 */
package com.obnovia.srv.cntim.message;

import com.obnovia.lib.utils.LogUtil;

import org.jivesoftware.smack.PacketListener;
import org.jivesoftware.smack.SmackException;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Packet;
import org.jivesoftware.smackx.receipts.DeliveryReceipt;

class ChatPacketListener implements PacketListener {

	final XmppMessageManager owner;

	ChatPacketListener(XmppMessageManager owner) {
		this.owner = owner;
	}

	@Override
	public void processPacket(Packet packet) {
		LogUtil.debugTagged("XmppMsgManager",
				"processPacket packet=" + packet.toXML());
		if (packet instanceof Message) {
			Message message = (Message) packet;
			owner.dispatchIncoming(message);

			// The receipt is sent once dispatchIncoming returns, whether it stored, skipped or
			// dropped the message. It names the incoming packet id and swaps the to and from
			// addresses, so it goes back to the sender.
			if (message.getExtension("request", "urn:xmpp:receipts") != null) {
				Message msg = new Message();
				msg.setTo(message.getFrom());
				msg.setFrom(message.getTo());
				DeliveryReceipt receipt = new DeliveryReceipt(message.getPacketID());
				msg.addExtension(receipt);
				try {
					owner.getConnection().sendPacket(msg);
				} catch (SmackException.NotConnectedException e) {
					e.printStackTrace();
				}
			}

		}
	}
}
