package com.obnovia.srv.cntim.message;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.provider.PacketExtensionProvider;
import org.xmlpull.v1.XmlPullParser;

import com.obnovia.srv.cntim.goods.MessageExtension;

/**
 * Copies every attribute of the current element into a MessageExtension. Child elements and text
 * are not read, and the parser is not advanced.
 */
class GenericExtensionProvider implements PacketExtensionProvider {

	@Override
	public PacketExtension parseExtension(XmlPullParser parser)
			throws Exception {
		MessageExtension extension = new MessageExtension();
		int count = parser.getAttributeCount();
		for (int i = 0; i < count; i++) {
			extension.addAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
		}

		return extension;
	}
}
