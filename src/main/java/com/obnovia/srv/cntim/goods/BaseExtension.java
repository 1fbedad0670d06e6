/*
 * Holds a name, a namespace and string attributes, and renders them as an XML stanza extension.
 * Attributes start as the shared immutable empty map and are swapped for a HashMap on the first
 * add. That identity switch is also how getValueByKey tells whether anything was added.
 */
package com.obnovia.srv.cntim.goods;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.jivesoftware.smack.packet.PacketExtension;
import org.jivesoftware.smack.util.StringUtils;

/**
 * Packet extension written as a single empty element that carries its attributes.
 */
public class BaseExtension implements PacketExtension {
    private String name;
    private String namespace;
    
    /**
     * Identity with Collections.EMPTY_MAP marks the not-yet-written state; assigning any other
     * empty map would defeat that check.
     */
    Map<String,String> attributes = null;

    public BaseExtension(String name, String namespace) {
        this.name = name;
        this.namespace = namespace;
        attributes = Collections.emptyMap();
    }
    
    public void addAttribute(String key, String value){
        if(attributes == Collections.EMPTY_MAP){
            attributes = new HashMap<String,String>();
        }
        attributes.put(key, value);
    }
    
   /**
    * @return "" while no attribute has been added, else the value for the key
    */
    public String getValueByKey(String key){
        // Once any attribute exists, an absent key yields null rather than the empty string.
        return attributes == Collections.EMPTY_MAP ? "" : attributes.get(key);
    }

    public String getElementName() {
        return name;
    }

    public String getNamespace() {
        return namespace;
    }

    public CharSequence toXML() {
        String elementName = getElementName();
        String namespace = getNamespace();
        StringBuilder buf = new StringBuilder();
        
        buf.append("<").append(elementName);
        if (namespace != null) {
            buf.append(" xmlns='").append(namespace).append("'");
        }
        // HashMap order, so attributes may come out in a different order than they were added;
        // each value passes through escapeForXML.
        Iterator<String> keys = attributes.keySet().iterator();
        while(keys.hasNext()){
            String key = keys.next();
            buf.append(" ").append(key).append("='")
            .append(StringUtils.escapeForXML(attributes.get(key)))
            .append("'");
        }
        buf.append("/>");
        
        return buf.toString();
    }
}
