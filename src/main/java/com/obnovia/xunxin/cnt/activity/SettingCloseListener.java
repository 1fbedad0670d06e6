/*
 * Click listener that finishes the settings activity it holds, closing that screen whenever the
 * bound view is clicked.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class SettingCloseListener implements View.OnClickListener {

    final SettingActivity activity;

    SettingCloseListener(SettingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
