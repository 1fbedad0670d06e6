/*
 * Opens GoodsDetailActivity for the tapped row, passing the adapter item under "goodsBean" on top
 * of the extras that createStoreIntent sets.
 */
package com.obnovia.xunxin.cnt.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.obnovia.lib.xxcnt.model.Goods;

/**
 * Opens the goods detail of the tapped row.
 */
class ZhuanquItemClickListener implements AdapterView.OnItemClickListener {
    final ZhuanquDetailActivity activity;

    ZhuanquItemClickListener(ZhuanquDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The cast requires the adapter to return a Goods object for every position; anything else
        // throws ClassCastException.
        bundle.putSerializable("goodsBean", (Goods) activity.goodsAdapter.getItem(position));
        Intent intent = activity.createStoreIntent();
        intent.putExtras(bundle);
        // setClass overrides any target that createStoreIntent chose, while keeping its extras.
        intent.setClass(activity.context, GoodsDetailActivity.class);
        activity.context.startActivity(intent);
    }
}
