/*
 * Cancel button of the resend dialog from handler code 13, which only dismisses it and leaves the
 * message unsent.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.DialogInterface;

class ResendCancelListener implements DialogInterface.OnClickListener {

    final ChatDetailHandler handler;

    ResendCancelListener(ChatDetailHandler h) { handler = h; }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
