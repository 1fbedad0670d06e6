/*
 * Broadcast message extension carrying role type, broadcast type, external data and store id,
 * readable from JSON, from extension attributes or from a Parcel. Each value lives in two places:
 * a private field, filled by fromJSON and the setters, and an attribute on the BaseExtension
 * parent, filled by addAttribute. Getters prefer a non-empty field and fall back to the attribute,
 * so values from either source show through them.
 */
package com.obnovia.srv.cntim;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.obnovia.lib.utils.LogUtil;
import com.obnovia.srv.cntim.goods.BaseExtension;

import org.json.JSONException;
import org.json.JSONObject;

public class BroadcastBean extends BaseExtension   implements Parcelable {



    public static final Creator<BroadcastBean> CREATOR = new BroadcastBeanCreator();
    public static final String NAMESPACE = "urn:xmpp:message:3";
    public static final String ELEMENT = "bcext";
    /**
     * The four key constants serve both as JSON keys in fromJSON and toString and as attribute
     * keys in addAttribute and getValueByKey.
     */
    public static final String ROLETYPE = "role_type";
    public static final String BROADCASTTYPE = "broadcast_type";
    public static final String EXTERNALDATA = "external_data";
    public static final String STORE_ID = "store_id";
    
    public enum RoleType {
        all, admins, users;

        /**
         * valueOf is case-sensitive and throws for null or unknown names, and both cases fall back
         * to all. Example: "admins" gives admins, while "Admins" or null gives all.
         */
        public static RoleType fromString(String role) {
            RoleType roleType;
            try {
                roleType = RoleType.valueOf(role);
            } catch (Exception e) {
                roleType = RoleType.all;
            }
            return roleType;
        }
    }

    private String role_type = "";
    private String broadcast_type = "";
    private String external_data = "";
    private String store_id = "";

    public BroadcastBean() {
        super(ELEMENT, NAMESPACE);
    }

    public BroadcastBean(Parcel in){
        super(ELEMENT, NAMESPACE);
        readFromParcel(in);
    }

    /**
     * Sets only the attributes, not the fields, so the getters read these values back through
     * getValueByKey.
     */
    public BroadcastBean(RoleType roleType, int broadcastType, String storeId, String externalData) {
        this();
        this.addAttribute(ROLETYPE, roleType.toString());
        this.addAttribute(BROADCASTTYPE, String.valueOf(broadcastType));
        this.addAttribute(EXTERNALDATA, externalData);
        this.addAttribute(STORE_ID,storeId);
    }

    /**
     * Keys that are missing or JSON null in the input keep their empty-string defaults.
     */
    public  BroadcastBean(String json){
        this();
        fromJSON(json);
    }

    public static boolean isValid(String msg) {
        // Only checks that the text is non-empty and holds both braces somewhere, in any order, so
        // a string that passes can still fail in fromJSON.
        return !TextUtils.isEmpty(msg) && msg.contains("{") && msg.contains("}");
    }

    private void fromJSON(String json) {
        try {
            // A parse failure is printed and swallowed, leaving every field at its empty default
            // while the object is still constructed.
            JSONObject o = new JSONObject(json);
            if (!o.isNull(ROLETYPE)) {
                this.role_type = o.getString(ROLETYPE);
            }
            if (!o.isNull(BROADCASTTYPE)) {
                this.broadcast_type = o.getString(BROADCASTTYPE);
            }
            if (!o.isNull(EXTERNALDATA)) {
                this.external_data = o.getString(EXTERNALDATA);
            }
            if (!o.isNull(STORE_ID)) {
                this.store_id = o.getString(STORE_ID);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public String toString() {
        // Writes the four fields as strings, in the shape fromJSON reads back.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(ROLETYPE, role_type);
            jsonObject.put(BROADCASTTYPE, broadcast_type);
            jsonObject.put(EXTERNALDATA, external_data);
            jsonObject.put(STORE_ID,store_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public RoleType getRoleType() {
        // The field wins when it is non-empty; otherwise the attribute is parsed, and any
        // unparsable value maps to all.
        return !TextUtils.isEmpty(role_type) ? RoleType.fromString(role_type) : RoleType.fromString(this.getValueByKey(ROLETYPE));
    }

    public void setRoleType(RoleType roleType) {
        // The setters write both the field and the attribute so the two stay in step; roleType
        // must be non-null because toString is called on it.
        this.role_type = roleType.toString();
        this.addAttribute(ROLETYPE, roleType.toString());
    }

    public int getBroadcastType() {
        // Returns -1 when neither source holds a value or the attribute fails to parse. Example:
        // an empty field with attribute "7" gives 7, while attribute "x" is logged and gives -1.
        int result = -1;
        if (!TextUtils.isEmpty(broadcast_type)) {
            result = Integer.parseInt(broadcast_type);
        } else {
            String value = this.getValueByKey(BROADCASTTYPE);
            if (!TextUtils.isEmpty(value)) {
                try {
                    result = Integer.parseInt(value);
                } catch (Exception e) {
                    LogUtil.logException(e);
                }
            }
        }
        return result;
    }

    public void setBroadcastType(int broadcast_type) {
        this.broadcast_type = String.valueOf(broadcast_type);
        this.addAttribute(BROADCASTTYPE, broadcast_type + "");
    }

    public String getStoreId() {
        return !TextUtils.isEmpty(store_id) ? store_id : this.getValueByKey(STORE_ID);
    }

    public void setStoreId(String storeId) {
        this.store_id = storeId;
        this.addAttribute(STORE_ID,storeId);
    }

    public String getExternalData() {
        return !TextUtils.isEmpty(external_data) ? external_data : this.getValueByKey(EXTERNALDATA);
    }

    public void setExternalData(String external_data) {
        this.external_data = external_data;
        this.addAttribute(EXTERNALDATA, external_data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The four values go out in this order and readFromParcel must read them in the same
        // order; the getters are used, so values held only as attributes are written too.
        dest.writeString(this.getRoleType().toString());
        dest.writeInt(this.getBroadcastType());
        dest.writeString(this.getExternalData());
        dest.writeString(this.getStoreId());
    }

    public void readFromParcel(Parcel source) {
        // valueOf accepts what writeToParcel wrote, since getRoleType always yields a RoleType
        // constant name.
        this.setRoleType(BroadcastBean.RoleType.valueOf(source.readString()));

        // A bean with no broadcast type round-trips as -1, which is stored as the field "-1".
        this.setBroadcastType(source.readInt());
        this.setExternalData(source.readString());
        this.setStoreId(source.readString());
    }
}
