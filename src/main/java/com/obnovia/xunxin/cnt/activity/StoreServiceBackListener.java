/*
 * Finishes StoreServiceActivity when the bound back view is clicked.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class StoreServiceBackListener implements View.OnClickListener {
    final StoreServiceActivity activity;

    StoreServiceBackListener(StoreServiceActivity val) {
        activity = val;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
