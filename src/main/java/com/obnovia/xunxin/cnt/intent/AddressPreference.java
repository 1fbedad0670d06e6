package com.obnovia.xunxin.cnt.intent;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The address chosen for orders, kept per user in SharedPreferences. 0 means none chosen.
 */
public class AddressPreference {

    private static Context appContext;

    public static AddressPreference instance = null;

    private final String username;
    private final SharedPreferences prefs;

    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * Made again when there is none or it belongs to another user.
     */
    public static AddressPreference getInstance(String username) {
        if (instance == null || !String.valueOf(username).equals(instance.username)) {
            instance = new AddressPreference(String.valueOf(username));
        }
        return instance;
    }

    private AddressPreference(String username) {
        this.username = username;
        prefs = appContext.getSharedPreferences("address_" + username, Context.MODE_PRIVATE);
    }

    public int getPosition() {
        return prefs.getInt("address_id", 0);
    }

    public int getAddressId() {
        return getPosition();
    }

    public void setPosition(int addressId) {
        prefs.edit().putInt("address_id", addressId).commit();
    }
}
