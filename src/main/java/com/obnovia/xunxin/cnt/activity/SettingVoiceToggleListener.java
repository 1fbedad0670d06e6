/*
 * Flips the stored notification-sound preference on each click and updates the settings screen to
 * match: the switch image, the visibility of the sound-choice row, and the label naming which tone
 * is chosen.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import com.obnovia.srv.cntim.prefs.PreferenceStore;
import com.obnovia.xunxin.cnt.R;

class SettingVoiceToggleListener implements View.OnClickListener {
    final SettingActivity activity;

    SettingVoiceToggleListener(SettingActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        // 是否声音提示
        if (PreferenceStore.getInstance().isNotifySound()) {
            PreferenceStore.getInstance().setNotifySound(false);
            activity.soundView.setImageResource(R.drawable.xunxin_close);
            // Hiding the row keeps the tone choice out of reach while sound is off.
            activity.soundRow.setVisibility(View.GONE);
        } else {
            PreferenceStore.getInstance().setNotifySound(true);
            activity.soundView.setImageResource(R.drawable.xunxin_open);
            activity.soundRow.setVisibility(View.VISIBLE);
            // The label is rebuilt from the stored default-tone flag, true giving the system
            // default text and false the app's own tone text.
            if (PreferenceStore.getInstance().isDefaultNotify())
                activity.soundTagView.setText("系统默认");
            else
                activity.soundTagView.setText("迅信提示音");
        }
    }
}
