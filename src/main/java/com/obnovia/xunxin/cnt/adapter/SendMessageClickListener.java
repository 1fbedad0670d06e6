/*
 * Forwards a click to the adapter's handler as message code 13. The clicked view's tag is passed
 * unchanged as the message object for the handler to interpret.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.os.Message;
import android.view.View;

class SendMessageClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    SendMessageClickListener(ChatAdapter chatAdapter) {
        this.adapter = chatAdapter;
    }

    @Override
    public void onClick(View v) {
        Message msg = new Message();
        msg.what = 13;
        msg.obj = v.getTag();
        adapter.handler.sendMessage(msg);
    }
}
