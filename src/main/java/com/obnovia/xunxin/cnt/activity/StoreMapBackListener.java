/*
 * Finishes StoreMapActivity when the bound back view is clicked.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class StoreMapBackListener implements View.OnClickListener {
    final StoreMapActivity activity;

    StoreMapBackListener(StoreMapActivity val) {
        activity = val;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
