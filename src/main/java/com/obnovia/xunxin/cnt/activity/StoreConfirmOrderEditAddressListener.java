/*
 * Opens PersonAdressActivity on click with the int extra "come" set to 1. This is the same intent
 * that StoreConfirmOrderAddressListener builds, without waiting for a result.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

class StoreConfirmOrderEditAddressListener implements View.OnClickListener {
    final StoreConfirmOrderActivity activity;

    StoreConfirmOrderEditAddressListener(StoreConfirmOrderActivity val) {
        activity = val;
    }

    @Override
    public void onClick(View v) {
        Intent intent = activity.createIntentTo(activity, PersonAdressActivity.class);
        intent.putExtra("come", 1);
        activity.startActivity(intent);
    }
}
