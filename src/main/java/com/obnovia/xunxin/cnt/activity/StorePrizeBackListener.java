/*
 * Finishes StorePrizeActivity when the bound back view is clicked.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class StorePrizeBackListener implements View.OnClickListener {
    final StorePrizeActivity activity;

    StorePrizeBackListener(StorePrizeActivity val) {
        activity = val;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
