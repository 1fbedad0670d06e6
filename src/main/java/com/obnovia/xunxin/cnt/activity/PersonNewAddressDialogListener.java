/*
 * Dialog button callback that dismisses the dialog it was given and then finishes the new-address
 * activity, closing the screen once the button is pressed.
 */
package com.obnovia.xunxin.cnt.activity;

import com.obnovia.lib.view.CommonDialog;

class PersonNewAddressDialogListener implements CommonDialog.ButtonCallback {
    final PersonNewAddressActivity activity;
    private final CommonDialog dialog;

    PersonNewAddressDialogListener(PersonNewAddressActivity activity, CommonDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick() {
        dialog.dismiss();
        activity.finish();
    }
}
