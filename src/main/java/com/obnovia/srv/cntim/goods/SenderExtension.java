/*
 * Sender element in its own namespace whose only attribute is the jid, read back through the
 * inherited attribute map.
 */
package com.obnovia.srv.cntim.goods;

import android.text.TextUtils;

public class SenderExtension extends BaseExtension {
    public static final String ELEMENT_NAME = "sender";
    public static final String NAMESPACE = "urn:xmpp:sender";
    public static final String ATTR_JID = "jid";

    /**
     * @param jid sender jid, added as attribute only when not empty
     */
    public SenderExtension(String jid) {
        super(ELEMENT_NAME, NAMESPACE);
        if (!TextUtils.isEmpty(jid)){
            addAttribute(ATTR_JID, jid);
        }
    }
    
    public SenderExtension(){
    	super(ELEMENT_NAME, NAMESPACE);
    }
    
    public String getJid(){
        // Gives the empty string while no jid was added, e.g. after the no-argument constructor or
        // an empty jid.
        return getValueByKey(ATTR_JID);
    }
}
