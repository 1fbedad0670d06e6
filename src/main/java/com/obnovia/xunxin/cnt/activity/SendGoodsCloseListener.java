/*
 * Closes the send-goods activity by calling finish, whichever view raised the click.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class SendGoodsCloseListener implements View.OnClickListener {
    final SendGoodsActivity activity;

    SendGoodsCloseListener(SendGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
