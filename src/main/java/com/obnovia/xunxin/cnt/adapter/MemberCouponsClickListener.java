/*
 * Opens the member coupons screen on click, passing the adapter's owner id as the store_id extra.
 * Nothing from the clicked view itself is read.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovia.xunxin.cnt.activity.MemberCouponsActivity;

class MemberCouponsClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    MemberCouponsClickListener(ChatAdapter chatAdapter) {
        this.adapter = chatAdapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.context, MemberCouponsActivity.class);
        intent.putExtra("store_id", adapter.ownerId);
        adapter.context.startActivity(intent);
    }
}
