/*
 * Dialog button action on LoginMibaoActivity that shows the progress layout, dismisses the dialog
 * and calls setSecurityTel for the current username.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import com.obnovia.lib.view.CommonDialog;
import com.obnovia.lib.xxcnt.api.MemberHttpInterface;

class ResendCodeCallback implements CommonDialog.ButtonCallback {
    final LoginMibaoActivity activity;
    private final MemberHttpInterface callback;
    private final CommonDialog dialog;

    ResendCodeCallback(LoginMibaoActivity activity, CommonDialog dialog, MemberHttpInterface callback) {
        this.activity = activity;
        this.dialog = dialog;
        this.callback = callback;
    }

    @Override
    public void onClick() {
        activity.progressLayout.setVisibility(View.VISIBLE);
        dialog.dismiss();
        // The activity's phone is cleared first, so setSecurityTel receives an empty string as the
        // phone.
        activity.phone = "";
        callback.setSecurityTel(activity.username, activity.phone);
    }
}
