/*
 * Dialog button callback that dismisses the dialog it was given and then finishes the address
 * editing activity, so pressing the button also closes the screen.
 */
package com.obnovia.xunxin.cnt.activity;

import com.obnovia.lib.view.CommonDialog;

class PersonUpdateAddressDialogListener implements CommonDialog.ButtonCallback {
    final PersonUpdateAddressActivity activity;
    private final CommonDialog dialog;

    PersonUpdateAddressDialogListener(PersonUpdateAddressActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
        activity.finish();
    }
}
