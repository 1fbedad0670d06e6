/*
 * Launches CaptureActivity for a result with request code 1 and type "send_goods", so the scan
 * result comes back to the send-goods activity under that request code.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.capture.camera.CaptureActivity;

class SendGoodsScanListener implements View.OnClickListener {
    final SendGoodsActivity activity;

    SendGoodsScanListener(SendGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = activity.createIntentTo(
                activity.context, CaptureActivity.class);
        intent.putExtra("type", "send_goods");
        activity.startActivityForResult(intent, 1);
    }
}
