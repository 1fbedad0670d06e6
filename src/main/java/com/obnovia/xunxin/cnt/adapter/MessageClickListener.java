/*
 * Reports a click on a message row to the adapter's listener as action 1, passing the MessageBean
 * tagged on the view.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.view.View;

import com.obnovia.srv.cntim.MessageBean;

class MessageClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    MessageClickListener(ChatAdapter chatAdapter) {
        this.adapter = chatAdapter;
    }

    @Override
    public void onClick(View v) {
        MessageBean message = (MessageBean) v.getTag();
        // A click on an untagged view, or with no listener registered, is ignored.
        if (message != null && adapter.listener != null) {
            adapter.listener.onAction(1, message);
        }
    }
}
