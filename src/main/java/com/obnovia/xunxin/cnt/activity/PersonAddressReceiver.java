/*
 * On the address-refresh broadcast, reloads the current user's addresses and makes sure the saved
 * selection still points at one of them before handing the list to the adapter. The selection in
 * AddressPreference is keyed by username and holds an addressId, not a list index. The addresses
 * themselves are fetched by the user id converted to a string.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.obnovia.lib.xxcnt.model.AddressBean;
import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.intent.AddressPreference;

class PersonAddressReceiver extends BroadcastReceiver {
    final PersonAdressActivity activity;

    PersonAddressReceiver(PersonAdressActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.obnovia.xunxin.cnt.intent.action.refreshAddress")) {
            activity.addresses = activity.addressManager.getAddresses(String.valueOf(PreferenceStore.getInstance().getUserId()));
            if (activity.addresses.size() != 0) {
                activity.emptyTextView.setVisibility(View.GONE);
                // Keep the selected address if it still exists, otherwise select the first one.
                boolean have = false;
                for (int i = 0; i < activity.addresses.size(); i++) {
                    // Example: with ids 7 and 9 and a saved value of 9, the selection stays 9; a
                    // saved value of 12 matches nothing, so 7 is saved.
                    if (((AddressBean) activity.addresses.get(i)).addressId == AddressPreference.getInstance(PreferenceStore.getInstance().getUsername()).getPosition()) {
                        have = true;
                        break;
                    }
                }
                if (!have) {
                    AddressPreference.getInstance(PreferenceStore.getInstance().getUsername()).setPosition(((AddressBean) activity.addresses.get(0)).addressId);
                }
            } else {
                activity.emptyTextView.setVisibility(View.VISIBLE);
                // With no addresses, the saved selection is reset to 0.
                AddressPreference.getInstance(PreferenceStore.getInstance().getUsername()).setPosition(0);
            }
            // The adapter gets the new list in both the empty and non-empty cases.
            activity.addressAdapter.setItems(activity.addresses);
            activity.addressAdapter.notifyDataSetChanged();
        }
    }
}
