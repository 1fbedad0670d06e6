/*
 * On click, puts the send-goods activity into search mode through enterSearchMode; nothing else
 * happens here.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class SendGoodsConfirmListener implements View.OnClickListener {
    final SendGoodsActivity activity;

    SendGoodsConfirmListener(SendGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.enterSearchMode();
    }
}
