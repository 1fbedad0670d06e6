/*
 * Applies a DialogFilterLoader result to the chat list screen. The loading view is hidden on
 * success and on failure; then either the empty view or the sorted, refreshed list is shown.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

import java.util.Collections;
import java.util.List;

import com.obnovia.lib.xxcnt.model.ChatMessage;
import com.obnovia.xunxin.cnt.chatfile.DialogFilterLoader;

class OtherChatLoadCallback implements DialogFilterLoader.Callback {
    final OtherChatActivity activity;

    OtherChatLoadCallback(OtherChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<ChatMessage> chatMessages) {
        activity.loadingView.setVisibility(View.GONE);
        // On an empty result the adapter keeps its previous items; only visibility changes.
        if (chatMessages.size() == 0) {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.listView.setVisibility(View.GONE);
        } else {
            activity.emptyView.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
            // Sorts the caller's list in place with the activity's ChatComparator before the
            // adapter receives it.
            Collections.sort(chatMessages, activity.new ChatComparator());
            activity.chatAdapter.setChats(chatMessages);
            activity.chatAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onFailed() {
        // To the user, a failure looks the same as an empty result.
        activity.listView.setVisibility(View.GONE);
        activity.emptyView.setVisibility(View.VISIBLE);
        activity.loadingView.setVisibility(View.GONE);
    }
}
