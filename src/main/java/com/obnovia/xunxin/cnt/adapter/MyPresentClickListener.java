/*
 * Opens MyPresentActivity through the shared store intent helper, which receives the adapter's
 * context, the target class and the owner id. The clicked view is not read.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.cnt.activity.MyPresentActivity;
import com.obnovia.xunxin.cnt.intent.StoreIntents;

class MyPresentClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    MyPresentClickListener(ChatAdapter chatAdapter) {
        this.adapter = chatAdapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = StoreIntents.createIntentForClass(adapter.context, MyPresentActivity.class, adapter.ownerId);
        adapter.context.startActivity(intent);
    }
}
