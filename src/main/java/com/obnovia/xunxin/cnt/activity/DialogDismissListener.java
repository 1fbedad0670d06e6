/*
 * Dialog button handler that only dismisses the dialog that was clicked.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener {

    final ChatDetailActivity activity;

    DialogDismissListener(ChatDetailActivity a) { activity = a; }

    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
