/*
 * Opens the detail screen for a tapped cart item, passing the Goods bean as a serializable
 * "goodsBean" extra on the fragment's default store intent.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxcnt.model.Goods;

import java.io.Serializable;

class GoodsItemClickListener2 implements AdapterView.OnItemClickListener {
    final MainGouWuFragment fragment;


    GoodsItemClickListener2(MainGouWuFragment mainGouWuFragment) {

        this.fragment = mainGouWuFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // A null list, or a position at or past its end (for example, position 5 in a 5-item
        // list), triggers a cart refresh instead of opening a detail screen.
        if (fragment.cartItems == null || position >= fragment.cartItems.size()) {
            fragment.refreshCartData();
        } else {
            Bundle bundle = new Bundle();
            Goods bean = fragment.cartItems.get(position);
            bundle.putSerializable("goodsBean", (Serializable) bean);
            Intent intent = fragment.createDefaultStoreIntent();
            intent.putExtras(bundle);
            intent.setClass(fragment.context, GoodsDetailActivity.class);
            fragment.startActivity(intent);
        }
    }
}
