/*
 * Row click handler for the chat list. Row 0 is a fixed entry that opens OtherChatActivity. Any
 * other row opens ChatDetailActivity for that message's peer, with jid, dialog type and sender
 * name as extras.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxcnt.model.ChatMessage;

class ChatListItemClickListener implements AdapterView.OnItemClickListener {
    final MainChatFragment fragment;

    ChatListItemClickListener(MainChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        if (position == 0) {
            Intent intent = fragment.createClassIntent(fragment.context, OtherChatActivity.class);
            fragment.startActivity(intent);
        } else {
            // position indexes the adapter directly, so adapter item 0 is the fixed row and real
            // messages start at 1.
            ChatMessage msg = (ChatMessage) fragment.messageAdapter.getItem(position);
            Intent intent = fragment.createStoreClassIntent(fragment.getActivity(), ChatDetailActivity.class, fragment.getStoreId());
            intent.putExtra("jid", msg.getPeerJid());
            intent.putExtra("type", msg.getDialogType());
            intent.putExtra("title", msg.getSenderName());
            fragment.startActivity(intent);
        }
        
    }
}
