/*
 * Opens the goods detail screen for the Goods object tagged on the clicked view. It starts from
 * the store intent built for the adapter's owner id and adds the peer id as the store name.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obnovia.lib.xxcnt.model.Goods;
import com.obnovia.xunxin.cnt.activity.GoodsDetailActivity;
import com.obnovia.xunxin.cnt.intent.StoreIntents;

class GoodsDetailClickListener2 implements View.OnClickListener {
    final ChatAdapter adapter;

    GoodsDetailClickListener2(ChatAdapter chatAdapter) {
        this.adapter = chatAdapter;
    }

    @Override
    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The view's tag is set when the row is bound; a tag that is not a Goods throws
        // ClassCastException.
        Goods g = (Goods) v.getTag();
        bundle.putSerializable("goodsBean", g);
        Intent intent = StoreIntents.createIntent(adapter.ownerId);
        intent.putExtras(bundle);
        intent.putExtra("storename", adapter.peerId);
        // setClass replaces any component the store intent already names, so the target is always
        // GoodsDetailActivity.
        intent.setClass(adapter.context, GoodsDetailActivity.class);
        adapter.context.startActivity(intent);
    }
}
