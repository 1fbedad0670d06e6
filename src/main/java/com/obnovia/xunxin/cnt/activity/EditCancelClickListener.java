/*
 * Cancel button of chat edit mode: hides the delete bar, shows the function bar again, turns off
 * edit mode and redraws the list without touching any stored message.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class EditCancelClickListener implements View.OnClickListener
{
    final MessageActionDialogListener owner;
    EditCancelClickListener(MessageActionDialogListener owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v)
    {
        owner.chatActivity.msgDelLayout.setVisibility(View.GONE);
        owner.chatActivity.chooseFuncLayout.setVisibility(View.VISIBLE);
        owner.chatActivity.chatAdapter.setEditMode(false);
        owner.chatActivity.chatAdapter.notifyDataSetChanged();

    }
}
