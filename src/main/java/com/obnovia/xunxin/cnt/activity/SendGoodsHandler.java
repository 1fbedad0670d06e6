/*
 * On message code 0, reads how many goods the adapter reports as selected and writes that number
 * into the selection label, so a count of 3 fills the number slot of the label text. Other codes
 * are ignored.
 */
package com.obnovia.xunxin.cnt.activity;

import android.os.Handler;
import android.os.Message;

class SendGoodsHandler extends Handler {
    final SendGoodsActivity activity;

    SendGoodsHandler(SendGoodsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 0:
                int count = activity.goodsAdapter.getSelectedCount();
                activity.goodsSelectView.setText("选择 " + count + " 件商品");
                break;
        }
    }
}
