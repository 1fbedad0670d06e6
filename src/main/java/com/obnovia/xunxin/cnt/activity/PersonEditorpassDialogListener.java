/*
 * Dialog button callback that dismisses the dialog it was built with and then finishes the
 * password editing activity, so confirming the dialog also leaves the screen.
 */
package com.obnovia.xunxin.cnt.activity;

import com.obnovia.lib.view.CommonDialog;

class PersonEditorpassDialogListener implements CommonDialog.ButtonCallback {
    final PersonEditorpassActivity activity;
    private final CommonDialog dialog;

    PersonEditorpassDialogListener(PersonEditorpassActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
        activity.finish();
    }
}
