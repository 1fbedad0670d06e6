/*
 * Takes the messages loaded by MessageLoadTask, puts them into the chat adapter, redraws the list
 * and then sends empty message 5 to the activity's handler; an empty load changes nothing.
 */
package com.obnovia.xunxin.cnt.activity;

import com.obnovia.srv.cntim.MessageBean;
import com.obnovia.xunxin.cnt.chatfile.MessageLoadTask;

import java.util.List;

class ChatMessageListener implements MessageLoadTask.ResultListener
{
    final ChatDetailActivity activity;
    ChatMessageListener(ChatDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onEmpty() {}

    @Override
    public void onResult(List<MessageBean> messages)
    {
        // Until the adapter exists, the loaded messages are dropped and message 5 is not sent.
        if (activity.chatAdapter != null)
        {
            activity.chatAdapter.setMessages(messages);
            activity.chatAdapter.notifyDataSetChanged();
            activity.handler.sendEmptyMessage(5);
        }
    }
}
