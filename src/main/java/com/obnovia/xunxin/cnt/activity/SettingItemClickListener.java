/*
 * Click listener that asks the settings activity it holds to show its sex choice dialog on each
 * click.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class SettingItemClickListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingItemClickListener(SettingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.showSexDialog();
    }
}
