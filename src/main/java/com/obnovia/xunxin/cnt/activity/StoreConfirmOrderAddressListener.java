/*
 * Opens PersonAdressActivity from the order confirmation screen on click, with the int extra
 * "come" set to 1; it is started without waiting for a result.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

class StoreConfirmOrderAddressListener implements View.OnClickListener {
    final StoreConfirmOrderActivity activity;

    StoreConfirmOrderAddressListener(StoreConfirmOrderActivity val) {
        activity = val;
    }

    @Override
    public void onClick(View v) {
        Intent intent = activity.createIntentTo(activity, PersonAdressActivity.class);
        intent.putExtra("come", 1);
        activity.startActivity(intent);
    }
}
