/*
 * Builds a per-chat action menu on long press. The row layout shows the chat's name and actions
 * for phone, read mark, pinning and deletion, each handled by a new ChatMenuClickListener bound to
 * the pressed message. The read and pin labels are chosen from the activity's stored marks, keyed
 * by FileUtils.parseName of the peer jid. The looked-up values, and the dialog itself, are stored
 * on the activity.
 */
package com.obnovia.xunxin.cnt.activity;

import android.app.AlertDialog;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.obnovia.lib.utils.FileUtils;
import com.obnovia.lib.xxcnt.model.ChatMessage;
import com.obnovia.xunxin.cnt.R;

class OtherChatItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final OtherChatActivity activity;

    OtherChatItemLongClickListener(OtherChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view,
                                   int position, long l) {

        ChatMessage chatMessage = (ChatMessage) activity.chatAdapter.getItem(position);

        View layout = LayoutInflater.from(activity.context).inflate(R.layout.selec_row, null);
        TextView tvname = (TextView) layout.findViewById(R.id.tv_name);
        // Same name format as the title used when the chat is opened.
        tvname.setText(chatMessage.getStoreName()+chatMessage.getSenderName());
        TextView tvtel = (TextView) layout.findViewById(R.id.tv_tel);
        tvtel.setOnClickListener(activity.new ChatMenuClickListener(chatMessage));
        tvtel.setOnClickListener(activity.new ChatMenuClickListener(chatMessage));
        TextView tvmark = (TextView) layout.findViewById(R.id.tv_mark);
        String peerjid = FileUtils.parseName(chatMessage.getPeerJid());
        // A missing entry reads as 0; a positive value selects the mark-as-read text, and
        // otherwise the mark-unread text is shown.
        activity.readState =  activity.readMarks.getInt(peerjid, 0);
        if (activity.readState > 0) {
            tvmark.setText("标记已读");

        } else {
            tvmark.setText("标记未读");

        }
        tvmark.setOnClickListener(activity.new ChatMenuClickListener(chatMessage));
        TextView tvtop = (TextView) layout.findViewById(R.id.tv_top);
        // Same rule for pinning: a positive value offers unpinning, and 0 or a missing entry
        // offers pinning.
        activity.topState =  activity.topMarks.getInt(peerjid, 0);
        if (activity.topState > 0) {
            tvtop.setText("取消置顶聊天");
        } else {
            tvtop.setText("置顶聊天");
        }
        tvtop.setOnClickListener(activity.new ChatMenuClickListener(chatMessage));
        TextView tvbDel = (TextView) layout.findViewById(R.id.tv_del);

        tvbDel.setOnClickListener(activity.new ChatMenuClickListener(chatMessage));

        // Wraps the context so that the dialog is styled with AppBaseTheme.
        ContextThemeWrapper context = new ContextThemeWrapper(activity.context, R.style.AppBaseTheme);
        activity.dialog = new AlertDialog.Builder(context).setView(layout)
                .show();

        // Consuming the long press keeps the item click from also opening the chat.
        return true;
    }
}
