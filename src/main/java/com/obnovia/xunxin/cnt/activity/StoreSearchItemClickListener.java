/*
 * Opens GoodsDetailActivity for the tapped search result. The Goods at that position in
 * resultAdapter goes into the "goodsBean" extra of an intent from createStoreIntent. The search
 * screen stays open, and the intent is started through activity.context.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxcnt.model.Goods;

class StoreSearchItemClickListener implements AdapterView.OnItemClickListener {
    final StoreSearchActivity activity;

    StoreSearchItemClickListener(StoreSearchActivity val) {
        activity = val;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        Goods goodsBean = (Goods) activity.resultAdapter.getItem(position);
        bundle.putSerializable("goodsBean", goodsBean);
        Intent intent = activity.createStoreIntent();
        intent.putExtras(bundle);
        intent.setClass(activity.context, GoodsDetailActivity.class);
        activity.context.startActivity(intent);
    }
}
