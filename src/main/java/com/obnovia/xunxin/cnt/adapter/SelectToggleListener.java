/*
 * Toggles whether the sender of the message at the tagged position is in the adapter's selected
 * set, and swaps the view's checked or unchecked background to match. After each toggle it
 * notifies the handler with code 14.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.obnovia.srv.cntim.MessageBean;
import com.obnovia.xunxin.cnt.R;

class SelectToggleListener implements View.OnClickListener {
    final ChatAdapter adapter;

    SelectToggleListener(ChatAdapter chatAdapter) {
        this.adapter = chatAdapter;
    }

    @Override
    public void onClick(View v) {
        // The tag holds the row's position in adapter.messages, and the clicked view must be a
        // TextView.
        int position = ((Integer) v.getTag()).intValue();
        TextView textView = (TextView) v;
        String uid = ((MessageBean) adapter.messages.get(position)).getFromUser();
        // Selection is keyed by sender id, so several messages from one sender share one entry,
        // and toggling any of them flips it for all.
        if (adapter.selectedIds.contains(uid)) {
            textView.setBackgroundResource(R.drawable.unchecked);
            adapter.selectedIds.remove(uid);
        } else {
            textView.setBackgroundResource(R.drawable.checked);
            adapter.selectedIds.add(uid);
        }
        // The handler is told after every toggle, whichever way it went.
        Message msg = new Message();
        msg.what = 14;
        adapter.handler.sendMessage(msg);
    }
}
