/*
 * Dialog button callback that places a call to the phone number it was built with, starting
 * ACTION_CALL with a tel: URI. ACTION_CALL dials directly, so without the CALL_PHONE permission
 * startActivity throws SecurityException.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class StoreServiceCallListener implements DialogInterface.OnClickListener {
    final StoreServiceActivity activity;
    private final String phone;

    StoreServiceCallListener(StoreServiceActivity val1, String val2) {
        activity = val1;
        phone = val2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // \u8c03\u7528\u7cfb\u7edf\u62e8\u53f7\u529f\u80fd
        Uri uri = Uri.parse("tel:" + phone);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(uri);
        activity.startActivity(intent);
    }
}
