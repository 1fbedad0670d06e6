/*
 * Opens the system dialer with the store's storeTel filled in as a tel: URI. ACTION_DIAL leaves
 * the call to the user, so it needs no call permission.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obnovia.lib.xxcnt.model.Store;

class PhoneDialClickListener implements View.OnClickListener {

    final ChatDetailActivity activity;
    private final Store store;

    PhoneDialClickListener(ChatDetailActivity a, Store s) {
        activity = a;
        store = s;
    }

    public void onClick(View v) {
        Uri u = Uri.parse("tel:" + store.storeTel);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_DIAL);
        intent.setData(u);
        activity.startActivity(intent);
    }
}
