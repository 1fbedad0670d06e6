/*
 * Empties the text of StoreConfirmActivity's contentEdit field when the bound view is clicked.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class StoreConfirmClearListener implements View.OnClickListener {
    final StoreConfirmActivity activity;

    StoreConfirmClearListener(StoreConfirmActivity val) {
        activity = val;
    }

    @Override
    public void onClick(View v) {
        activity.contentEdit.setText("");
    }
}
