/*
 * Dialog confirm handler that places a call to the stored number right away with ACTION_CALL,
 * which needs the CALL_PHONE permission. PhoneDialClickListener, by contrast, only opens the
 * dialer.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

class PhoneCallConfirmListener implements DialogInterface.OnClickListener {

    final ChatDetailActivity activity;
    private final String phoneNumber;

    PhoneCallConfirmListener(ChatDetailActivity a, String phone) {
        activity = a;
        phoneNumber = phone;
    }

    public void onClick(DialogInterface dialog, int which) {
        Uri uri = Uri.parse("tel:" + phoneNumber);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(uri);
        activity.startActivity(intent);
    }
}
