/*
 * Finishes StoreConfirmOrderActivity when the bound back view is clicked, with no other cleanup.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class StoreConfirmOrderBackListener implements View.OnClickListener {
    final StoreConfirmOrderActivity activity;

    StoreConfirmOrderBackListener(StoreConfirmOrderActivity val) {
        activity = val;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
