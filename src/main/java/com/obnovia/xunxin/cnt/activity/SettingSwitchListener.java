/*
 * Flips the stored vibrate-on-notification preference on each click and swaps the settings
 * screen's switch image to match the new value.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;

class SettingSwitchListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // 是否振动
        if (PreferenceStore.getInstance().isVibrateNotify()) {
            // The current value is read first and its opposite written, so the image set next
            // always shows the value just stored.
            PreferenceStore.getInstance().setVibrateNotify(false);
            activity.vibrateView.setImageResource(R.drawable.xunxin_close);
        } else {
            PreferenceStore.getInstance().setVibrateNotify(true);
            activity.vibrateView.setImageResource(R.drawable.xunxin_open);
        }
    }
}
