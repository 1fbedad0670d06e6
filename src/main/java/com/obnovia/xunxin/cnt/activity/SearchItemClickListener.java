/*
 * Opens a chat for the tapped search result. The ChatMessage at the clicked position supplies the
 * store id for the intent, the peer jid, and the sender name as the title, and type is set to 0
 * before ChatDetailActivity starts.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxcnt.model.ChatMessage;

class SearchItemClickListener implements AdapterView.OnItemClickListener {
    final SearchActivity activity;

    SearchItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // results must line up with the list rows, because position is used directly as the index.
        final ChatMessage message = (ChatMessage) activity.results.get(position);
        Intent intent = activity.createIntentTo(
                activity.context, ChatDetailActivity.class, message.getStoreId());
        intent.putExtra("jid", message.getPeerJid());
        intent.putExtra("type", 0);
        intent.putExtra("title", message.getSenderName());
        activity.startActivity(intent);
    }
}
