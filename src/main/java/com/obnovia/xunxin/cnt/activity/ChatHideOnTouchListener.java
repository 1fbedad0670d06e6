/*
 * Hides the chat attachment panel on any touch while the panel is shown, and returns false so the
 * touched view still handles the event as usual.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.MotionEvent;
import android.view.View;

class ChatHideOnTouchListener implements View.OnTouchListener
{
    final ChatDetailActivity activity;
    ChatHideOnTouchListener(ChatDetailActivity activity) {
        this.activity = activity;
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (activity.attachmentPanel.isShown())
        {
            activity.hideAttachmentPanel();
        }
        return false;
    }
}
