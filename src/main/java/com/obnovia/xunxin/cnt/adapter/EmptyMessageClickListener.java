/*
 * Forwards a click to the adapter's handler as an empty message with code 16. It carries no
 * payload and reads nothing from the view.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.view.View;

class EmptyMessageClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    EmptyMessageClickListener(ChatAdapter chatAdapter) {
        this.adapter = chatAdapter;
    }

    @Override
    public void onClick(View v) {
        adapter.handler.sendEmptyMessage(16);
    }
}
