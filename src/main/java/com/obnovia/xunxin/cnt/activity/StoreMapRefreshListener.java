/*
 * Calls StoreMapActivity.requestLocation when the bound refresh view is clicked.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class StoreMapRefreshListener implements View.OnClickListener {
    final StoreMapActivity activity;

    StoreMapRefreshListener(StoreMapActivity val) {
        activity = val;
    }

    @Override
    public void onClick(View v) {
        activity.requestLocation();
    }
}
