/*
 * Back button handler that closes the owning chat list activity, returning to whatever lies
 * beneath it.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class OtherChatBackListener implements View.OnClickListener {
    final OtherChatActivity activity;

    OtherChatBackListener(OtherChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
