/*
 * Delete button of chat edit mode. It deletes each selected message row by _id from the "message"
 * path of the IM content provider, with one delete call per id. It then hides the delete bar,
 * shows the function bar, turns off edit mode and reloads the chat.
 */
package com.obnovia.xunxin.cnt.activity;

import android.net.Uri;
import android.view.View;

import com.obnovia.srv.cntim.dao.IMProvider;

import java.util.List;

class DeleteMessagesClickListener implements View.OnClickListener
{
    final MessageActionDialogListener owner;
    DeleteMessagesClickListener(MessageActionDialogListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v)
    {
        List<String> ids = owner.chatActivity.chatAdapter.getSelectedIds();
        System.out.println(ids.toString());
        Uri uri = Uri.withAppendedPath(IMProvider.CONTENT_URI, "message");
        // An empty selection runs no delete but still leaves edit mode.
        for (int i = 0; i < ids.size(); i++)
        {
            owner.chatActivity.context.getContentResolver().delete(uri, "_id = ?", new String[] {ids.get(i)});
        }

        owner.chatActivity.msgDelLayout.setVisibility(View.GONE);
        owner.chatActivity.chooseFuncLayout.setVisibility(View.VISIBLE);
        owner.chatActivity.chatAdapter.setEditMode(false);
        // loadChatInfo is called here, where the cancel button only redraws the adapter.
        owner.chatActivity.loadChatInfo();
    }
}
