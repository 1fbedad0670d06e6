/*
 * Handles the chat message menu for one message. Item 0 copies the message to the clipboard, and
 * item 1 turns on multi-select edit mode. In edit mode it attaches new cancel and delete listeners
 * that reach the activity through this object's chatActivity field.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.obnovia.srv.cntim.MessageBean;

class MessageActionDialogListener implements DialogInterface.OnClickListener
{
    final ChatDetailActivity chatActivity;
    private final MessageBean bean;
    MessageActionDialogListener(ChatDetailActivity activity, MessageBean bean) {
        this.chatActivity = activity;
        this.bean = bean;
    }
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if (which == 0)
        {
            ClipboardManager myClipboard = (ClipboardManager) chatActivity.context.getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData myClip;
            // Type 0 copies the plain message text; any other type copies the whole bean as JSON.
            if (bean.getType() == 0)
            {
                myClip = ClipData.newPlainText("data", bean.getMessage());
            }
            else
            {
                myClip = ClipData.newPlainText("data", bean.toJson());
            }
            myClipboard.setPrimaryClip(myClip);
        }
        if (which == 1)
        {
            chatActivity.chatAdapter.setEditMode(true);
            // The message is preselected by its getFromUser value, which is the key the adapter
            // receives.
            chatActivity.chatAdapter.selectMessage(bean.getFromUser());
            chatActivity.msgDelLayout.setVisibility(View.VISIBLE);
            chatActivity.chooseFuncLayout.setVisibility(View.GONE);
            chatActivity.attachmentPanel.setVisibility(View.GONE);
            // The button listeners are replaced each time edit mode starts, so they always belong
            // to the latest menu choice; any index other than 0 and 1 does nothing.
            chatActivity.msgCalButton.setOnClickListener(new EditCancelClickListener(this));
            chatActivity.msgDelButton.setOnClickListener(new DeleteMessagesClickListener(this));
        }
    }
}
