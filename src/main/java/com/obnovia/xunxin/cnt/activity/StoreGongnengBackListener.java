/*
 * Finishes StoreGongnengActivity when the bound back view is clicked.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class StoreGongnengBackListener implements View.OnClickListener {
    final StoreGongnengActivity activity;

    StoreGongnengBackListener(StoreGongnengActivity val) {
        activity = val;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
