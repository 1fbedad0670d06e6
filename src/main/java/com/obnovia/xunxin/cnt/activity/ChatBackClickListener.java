/*
 * Back button handler that closes the attachment panel if it is showing and otherwise finishes the
 * chat screen, so each press goes back one level.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class ChatBackClickListener implements View.OnClickListener {

    final ChatDetailActivity activity;

    ChatBackClickListener(ChatDetailActivity a) { activity = a; }

    public void onClick(View v) {
        if(activity.attachmentPanel.isShown()) {
            activity.hideAttachmentPanel();
        } else {
            activity.finish();
        }
    }
}
