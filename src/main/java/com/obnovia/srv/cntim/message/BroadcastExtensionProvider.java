/*
 * Builds a BroadcastBean from an XMPP extension element by copying each start-tag attribute, by
 * index, as a name/value pair; nested content is ignored.
 */
package com.obnovia.srv.cntim.message;

import com.obnovia.srv.cntim.BroadcastBean;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

class BroadcastExtensionProvider implements PacketExtensionProvider {

	@Override
	public PacketExtension parseExtension(XmlPullParser parser)
			throws Exception {
		BroadcastBean extension = new BroadcastBean();
		int count = parser.getAttributeCount();
		// Zero attributes yields an empty bean.
		for (int i = 0; i < count; i++) {
			extension.addAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
		}

		return extension;
	}
}
