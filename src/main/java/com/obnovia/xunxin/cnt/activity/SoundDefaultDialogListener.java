/*
 * Dialog button listener that picks the system default notification tone: it sets the settings
 * label, stores the default-tone flag as true, then closes the dialog it was given.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.AlertDialog;
import android.view.View;

import com.obnovia.srv.cntim.prefs.PreferenceStore;

class SoundDefaultDialogListener implements View.OnClickListener {
    final SettingActivity activity;

    SoundDefaultDialogListener(SettingActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    private final AlertDialog dialog;

    @Override
    public void onClick(View v) {
        activity.soundTagView.setText("系统默认");
        PreferenceStore.getInstance().setDefaultNotify(true);
        dialog.dismiss();
    }
}
