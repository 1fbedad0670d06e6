/*
 * Opens the scanned-goods detail screen for the GoodsInfo tagged on the clicked view. Each of its
 * fields goes into a separate intent extra, along with the adapter's owner id as store_id and the
 * peer id as storename.
 */
package com.obnovia.xunxin.cnt.adapter;

import android.content.Intent;
import android.view.View;

import com.obnovia.srv.cntim.goods.GoodsInfo;
import com.obnovia.xunxin.cnt.activity.GoodsScanDetailActivity;

class GoodsScanClickListener implements View.OnClickListener {
    final ChatAdapter adapter;

    GoodsScanClickListener(ChatAdapter chatAdapter) {
        this.adapter = chatAdapter;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a non-null GoodsInfo set when the row was bound, since every following
        // line calls a getter on it.
        GoodsInfo goods = (GoodsInfo) v.getTag();
        Intent intent = new Intent();
        intent.putExtra("store_id", adapter.ownerId);
        intent.putExtra("barcode", goods.getGoodsCode());
        intent.putExtra("name", goods.getGoodsName());
        intent.putExtra("desc", goods.getDescription());
        intent.putExtra("price", goods.getGoodsPrice());
        intent.putExtra("company", goods.getCompany());
        intent.putExtra("address", goods.getAddress());
        intent.putExtra("img", goods.getImgUrl());
        intent.putExtra("storename", adapter.peerId);
        intent.setClass(adapter.context, GoodsScanDetailActivity.class);
        adapter.context.startActivity(intent);
    }
}
