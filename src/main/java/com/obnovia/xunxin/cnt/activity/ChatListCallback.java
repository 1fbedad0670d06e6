/*
 * Loader callback for the chat list. On success it sorts the dialogs and hands them to the
 * fragment's adapter; on failure it only hides the waiting view.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import java.util.Collections;
import java.util.List;

import com.obnovia.lib.xxcnt.model.ChatMessage;
import com.obnovia.xunxin.cnt.chatfile.DialogListLoader;

class ChatListCallback implements DialogListLoader.Callback {
    final MainChatFragment fragment;

    ChatListCallback(MainChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
	public void onDialogsLoaded(List<ChatMessage> list) {
        // The waiting layout is hidden on both outcomes.
        fragment.waitingLayout.setVisibility(View.GONE);
        // The given list is sorted in place with ChatComparator before it goes to the adapter.
        Collections.sort(list, fragment.new ChatComparator());
        fragment.messageAdapter.setMessages(list);
        fragment.messageAdapter.notifyDataSetChanged();
    }
    
    @Override
    public void onLoadFailed() {
    	// On failure the adapter keeps whatever list it already showed.
    	fragment.waitingLayout.setVisibility(View.GONE);
    }
}
