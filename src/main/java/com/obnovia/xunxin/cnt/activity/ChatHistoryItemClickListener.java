/*
 * Sends the tapped canned phrase from the short-message list as a type 0 chat message, then
 * returns focus to the text input and shows its pressed background.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxcnt.model.Phrase;
import com.obnovia.xunxin.cnt.R;

class ChatHistoryItemClickListener implements AdapterView.OnItemClickListener {

    final ChatDetailActivity activity;

    ChatHistoryItemClickListener(ChatDetailActivity a) { activity = a; }

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final ChatDetailActivity self = activity;
        // The position indexes shortMsgList directly.
        Phrase item = (Phrase) self.shortMsgList.get(position);
        self.sendMessageOfType(item.content, 0);
        self.inputEditText.requestFocus();
        self.inputBackground.setImageResource(R.drawable.chat_msginput_press);
    }
}
