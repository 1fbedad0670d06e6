/*
 * Builds the action dialog for a long-pressed message row from the selec_row layout, titled with
 * the sender name. The mark and top labels reflect current state read from noticePrefs and
 * memberPrefs. Both are keyed by the name part of the peer jid. itemUnread, itemTop and the shown
 * dialog are stored on the fragment.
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

/**
 * A long press on a message row opens an action dialog. Its tel, mark, top and delete entries each
 * go to a ChatActionListener for that message.
 */
class ChatListLongClickListener implements AdapterView.OnItemLongClickListener {
    final MainChatFragment fragment;

    ChatListLongClickListener(MainChatFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        // Position 0 is the fixed row and gets no dialog, but the press is still consumed below.
        if (position > 0) {
            ChatMessage msg = (ChatMessage) fragment.messageAdapter.getItem(position);
            View viewSelect = LayoutInflater.from(fragment.context).inflate(R.layout.selec_row, null);
            TextView titleView = (TextView) viewSelect.findViewById(R.id.tv_name);
            titleView.setText(msg.getSenderName());
            TextView telTv = (TextView) viewSelect.findViewById(R.id.tv_tel);
            telTv.setOnClickListener(fragment.new ChatActionListener(msg));
            telTv.setOnClickListener(fragment.new ChatActionListener(msg));
            TextView tv_mark = (TextView) viewSelect.findViewById(R.id.tv_mark);
            String savejid = FileUtils.parseName(msg.getPeerJid());
            // An unread count above 0 makes the entry offer marking as read; 0 offers marking as
            // unread.
            fragment.itemUnread = fragment.noticePrefs.getInt(savejid, 0);
            if (fragment.itemUnread > 0) {
                tv_mark.setText("标记已读");
            }else {
            	tv_mark.setText("标记未读");
            }
            tv_mark.setOnClickListener(fragment.new ChatActionListener(msg));
            TextView tv_top = (TextView) viewSelect.findViewById(R.id.tv_top);
            // A nonzero top value means the chat is pinned, so the entry offers unpinning.
            fragment.itemTop = fragment.memberPrefs.getInt(savejid, 0);
            if (fragment.itemTop > 0) {
                tv_top.setText("取消置顶聊天");
            }else {
            	tv_top.setText("置顶聊天");
            }
            tv_top.setOnClickListener(fragment.new ChatActionListener(msg));
            TextView tv_del = (TextView) viewSelect.findViewById(R.id.tv_del);
            tv_del.setOnClickListener(fragment.new ChatActionListener(msg));
            // The dialog is built on a context themed with AppBaseTheme.
            ContextThemeWrapper dialogContext = new ContextThemeWrapper(fragment.context, R.style.AppBaseTheme);

            fragment.dialog = new AlertDialog.Builder(dialogContext)
                    .setView(viewSelect)
                    .show();
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
