/*
 * Finishes StoreInformationActivity when the bound back view is clicked.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class StoreInformationBackListener implements View.OnClickListener {
    final StoreInformationActivity activity;

    StoreInformationBackListener(StoreInformationActivity val) {
        activity = val;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
