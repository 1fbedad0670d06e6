/*
 * Opens the detail screen for a tapped chat. It passes the peer jid, dialog type, a title and the
 * store name, along with the store id given to createIntentTo, and then finishes this list.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxcnt.model.ChatMessage;

class OtherChatItemClickListener implements AdapterView.OnItemClickListener {
    final OtherChatActivity activity;

    OtherChatItemClickListener(OtherChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position,
                            long id) {
        ChatMessage chatMessage = (ChatMessage) activity.chatAdapter.getItem(position);

        Intent i = activity.createIntentTo(activity.context, ChatDetailActivity.class, chatMessage.getStoreId());
        i.putExtra("jid", chatMessage.getPeerJid());
        i.putExtra("type", chatMessage.getDialogType());
        // The title is the store name and sender name joined with no separator.
        i.putExtra("title", chatMessage.getStoreName()+chatMessage.getSenderName());
        i.putExtra("storename",chatMessage.getStoreName());
        activity.startActivity(i);

        // Because this screen is finished after the detail screen starts, back from the detail
        // skips this list.
        activity.finish();

    }
}
