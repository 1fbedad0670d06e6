/*
 * Shows StoreConfirmActivity's cancel dialog when the bound submit view is clicked; nothing is
 * sent at this point.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class StoreConfirmSubmitListener implements View.OnClickListener {
    final StoreConfirmActivity activity;

    StoreConfirmSubmitListener(StoreConfirmActivity val) {
        activity = val;
    }

    @Override
    public void onClick(View v) {
        activity.showCancelDialog();
    }
}
