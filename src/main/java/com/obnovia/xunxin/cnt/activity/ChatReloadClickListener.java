/*
 * Reload button handler that retries entering the store through enterStore, the same call that
 * handler code 16 makes.
 */
package com.obnovia.xunxin.cnt.activity;

import android.view.View;

class ChatReloadClickListener implements View.OnClickListener {

    final ChatDetailActivity activity;

    ChatReloadClickListener(ChatDetailActivity a) { activity = a; }

    public void onClick(View v) {
        activity.enterStore();
    }
}
