/*
 * Dialog button listener that picks the app's own notification tone: it sets the settings label,
 * stores the default-tone flag as false, then closes the dialog it was given.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.AlertDialog;
import android.view.View;

import com.obnovia.srv.cntim.prefs.PreferenceStore;

class SoundPromptDialogListener implements View.OnClickListener {
    final SettingActivity activity;

    SoundPromptDialogListener(SettingActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    private final AlertDialog dialog;

    @Override
    public void onClick(View v) {
        activity.soundTagView.setText("迅信提示音");
        PreferenceStore.getInstance().setDefaultNotify(false);
        dialog.dismiss();
    }
}
