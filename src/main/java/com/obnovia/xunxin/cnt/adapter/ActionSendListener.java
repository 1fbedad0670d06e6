/*
 * On click, builds a StoreCenter from the adapter's context and handler with code 15, and fetches
 * the store for the adapter's owner id.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.view.View;

import com.obnovia.lib.xxcnt.service.StoreCenter;

class ActionSendListener implements View.OnClickListener {
    final ChatAdapter adapter;

    ActionSendListener(ChatAdapter chatAdapter) {
        this.adapter = chatAdapter;
    }

    @Override
    public void onClick(View v) {
        new StoreCenter(adapter.context, adapter.handler, 15).fetchStore(adapter.ownerId);
    }
}
