/*
 * Dialog button callback that only dismisses the dialog it is called for; the StoreServiceActivity
 * it holds is not touched.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.DialogInterface;

class StoreServiceDismissListener implements DialogInterface.OnClickListener {
    final StoreServiceActivity activity;

    StoreServiceDismissListener(StoreServiceActivity val) {
        activity = val;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
