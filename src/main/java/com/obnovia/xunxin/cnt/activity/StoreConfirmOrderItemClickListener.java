/*
 * Opens GoodsDetailActivity for the tapped cart item and finishes the order confirmation screen.
 * The cartItems entry at the clicked position goes in as the Serializable "goodsBean" extra on an
 * intent from createStoreIntent, and its target class is then set explicitly.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.io.Serializable;

class StoreConfirmOrderItemClickListener implements AdapterView.OnItemClickListener {
    final StoreConfirmOrderActivity activity;

    StoreConfirmOrderItemClickListener(StoreConfirmOrderActivity val) {
        activity = val;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("goodsBean", (Serializable) activity.cartItems.get(position));
        Intent intentDetail = activity.createStoreIntent();
        intentDetail.putExtras(bundle);
        intentDetail.setClass(activity, GoodsDetailActivity.class);
        activity.startActivity(intentDetail);
        activity.finish();
    }
}
