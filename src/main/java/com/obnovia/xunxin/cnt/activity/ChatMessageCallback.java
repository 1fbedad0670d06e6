/*
 * AIDL callback from the chat service that moves each event onto the activity's handler, so the
 * view work runs on the handler's thread instead of the binder thread that delivers it.
 */
package com.obnovia.xunxin.cnt.activity;

import android.os.Message;

import com.obnovia.srv.cntim.ChatMsgListener;
import com.obnovia.srv.cntim.MessageBean;

class ChatMessageCallback extends ChatMsgListener.Stub {

    final ChatDetailActivity activity;

    ChatMessageCallback(ChatDetailActivity a) { activity = a; }

    @Override
    public void onChatClosed() {
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                // A closed chat triggers a reload of the chat info.
                activity.loadChatInfo();
            }
        });
    }

    @Override
    public void onMessageReceived(MessageBean message) {
        Message m = activity.handler.obtainMessage();
        // Code 1 makes ChatDetailHandler add the bean and scroll to the end.
        m.what = 1;
        m.obj = message;
        activity.handler.sendMessage(m);
    }
}
